/*
 * Dismisses the given dialog on any click; a null dialog makes the click do nothing.
 */
package com.renlabex.cms.ad.dialog

import android.app.Dialog
import android.view.View

class AdNativeTaskCancelClickListener(private val mDialog: Dialog?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        mDialog?.dismiss()
    }
}
