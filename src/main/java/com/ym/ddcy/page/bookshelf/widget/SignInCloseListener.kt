/*
 * Click listener that dismisses its dialog, with the same body as SignInCancelListener.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

/**
 * @Des 关闭
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class SignInCloseListener(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }

}
