/*
 * Click listener that dismisses the dialog it holds, doing nothing when that dialog is null.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class DoubleDongCloseListener(private val mDialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        mDialog?.dismiss()
    }
}
