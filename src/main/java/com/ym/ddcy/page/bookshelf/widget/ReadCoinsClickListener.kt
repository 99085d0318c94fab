/*
 * Click listener that dismisses its dialog first and then branches on value.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.utils.EventUtils

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class ReadCoinsClickListener(
    private val mDialog: Dialog?,
    private val value: String?,
    private val activity: Activity,
    private val onClickListener: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        mDialog?.dismiss()
        // A value of "0" finishes the activity, jumps to withdrawal and logs that click; any other
        // value, null included, logs a continue event and forwards the click to the wrapped
        // listener.
        if (TextUtils.equals(value, "0")) {
            activity.finish()
            JumpUtils.withdrawJump("1")
            EventUtils.onEvent("kkz_go_withdraw_click")
        } else {
            EventUtils.onEvent("kkz_continue_click")
            onClickListener.onClick(v)
        }
    }
}
