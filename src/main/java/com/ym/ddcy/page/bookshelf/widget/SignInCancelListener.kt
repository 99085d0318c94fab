/*
 * Click listener that dismisses the non-null dialog it holds on every click.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class SignInCancelListener(
    private val mDialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }

}
