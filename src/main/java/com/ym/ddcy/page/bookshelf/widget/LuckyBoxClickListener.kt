/*
 * Click listener that passes the button's current text to the callback with result 0, then
 * dismisses the dialog if one was given.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.renlabex.cms.ad.upload.Utils.AdCallback

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class LuckyBoxClickListener(
    private val callback: AdCallback<String>?,
    private val btn: TextView,
    private val mDialog: Dialog?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.onResult(0, btn.text.toString())
        mDialog?.dismiss()
    }

}
