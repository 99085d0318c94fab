/*
 * Click listener that reports result 0 with an empty string to the optional callback, then
 * dismisses the dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import com.renlabex.cms.ad.upload.Utils.AdCallback

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class LoginCallbackListener(private val callback: AdCallback<String>?, private val mDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.onResult(0, "")
        mDialog.dismiss()
    }
}
