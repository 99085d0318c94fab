/*
 * Click handler that runs the optional listener with the clicked view, then dismisses the dialog;
 * a null listener or dialog is skipped.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowSlotMachineBoxDialog2(
    private val clickListener:View.OnClickListener?,
    private val mDialog:Dialog?

): View.OnClickListener{
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        mDialog?.dismiss()
    }

}
