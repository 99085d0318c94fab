/*
 * Click handler that runs the optional listener with the clicked view, then dismisses the dialog
 * if there is one.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowPayBookDialog2(
    private val listener:View.OnClickListener?,
    private val mDialog:Dialog?
) : View.OnClickListener{
    override fun onClick(v: View?) {
        listener?.onClick(v)
        mDialog?.dismiss()
    }

}
