/*
 * Click handler that dismisses the dialog first and only then runs the optional listener with the
 * clicked view.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowPrivacyProtocol2(
    private val mDialog:Dialog,
    private val listener:View.OnClickListener?
) : View.OnClickListener{
    override fun onClick(v: View?) {
        mDialog.dismiss()
        listener?.onClick(v)
    }

}
