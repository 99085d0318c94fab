/*
 * Handles a click by passing it to the optional AdDialogCallback first, then always dismisses the
 * given dialog, even when there is no callback.
 */
package com.renlabex.cms.ad.dialog

import android.app.Dialog
import android.view.View

class DialogClickListener(private val callback: AdDialogCallback?, private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        if (callback != null) {
            callback.onClick(view)
        }
        mDialog.dismiss()
    }

}
