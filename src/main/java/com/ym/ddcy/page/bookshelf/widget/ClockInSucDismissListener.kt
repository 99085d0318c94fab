/*
 * Singleton dismiss listener with an empty body; the dismissed dialog is never read.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface

internal object ClockInSucDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {}
}
