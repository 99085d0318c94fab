/*
 * Click listener that forwards the click to the optional wrapped listener before it dismisses the
 * dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class SignInClickListener(private val onClickListener: View.OnClickListener?, private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        onClickListener?.onClick(v)
        mDialog.dismiss()
    }

}
