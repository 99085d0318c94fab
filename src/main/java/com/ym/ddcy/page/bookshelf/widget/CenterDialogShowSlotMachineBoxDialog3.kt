/*
 * Singleton dismiss listener that resets CenterDialog's shared countdown state by setting check to
 * true and second to 0, so a pending countdown runnable stops on its next run.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface

object CenterDialogShowSlotMachineBoxDialog3:DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        CenterDialog.check = true
        CenterDialog.second = 0
    }

}
