/*
 * Confirm listener for the invite-code dialog that passes the typed code to the callback with
 * result 0, then dismisses the dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.renlabex.cms.ad.upload.Utils.AdCallback

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class InviteCodeConfirmListener(
    private val text: EditText,
    private val listener: AdCallback<String>?,
    private val mDialog: Dialog?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // An alpha of exactly 0.5 on the field makes the click do nothing.
        if (0.5f == text.alpha) {
            return
        }
        val code = text.text.toString()
        // Empty text leaves the dialog open and the callback uncalled.
        if (!TextUtils.isEmpty(code)) {
            listener?.onResult(0, code)
            mDialog?.dismiss()
        }
    }

}
