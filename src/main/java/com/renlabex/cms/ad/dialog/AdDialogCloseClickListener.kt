package com.renlabex.cms.ad.dialog

import android.app.Dialog
import android.view.View

/**
 * The coin dialog's close button: tells the caller through adClose, then closes the dialog.
 */
class AdDialogCloseClickListener(private val callback: AdDialogCallback?, private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        callback?.adClose()
        mDialog.dismiss()
    }
}
