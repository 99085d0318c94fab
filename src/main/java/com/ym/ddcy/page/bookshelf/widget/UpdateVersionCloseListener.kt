/*
 * Click listener that dismisses its dialog, doing nothing when the dialog is null.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class UpdateVersionCloseListener(private val mDialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        mDialog?.dismiss()
    }
}
