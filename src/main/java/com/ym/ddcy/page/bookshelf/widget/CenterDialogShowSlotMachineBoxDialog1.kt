/*
 * Click handler that dismisses the dialog, or does nothing when the dialog is null.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowSlotMachineBoxDialog1(
    private val mDialog:Dialog?

): View.OnClickListener{
    override fun onClick(v: View?) {
        mDialog?.dismiss()
    }

}
