/*
 * Adapts a plain View.OnClickListener to AdDialogCallback, forwarding only clicks; dismissAd and
 * adClose are empty.
 */
package com.renlabex.cms.ad.dialog

import android.view.View

class SignInCallback(private val mOnClickListener: View.OnClickListener?) : AdDialogCallback {


    override fun dismissAd(view: View) {

    }

    override fun adClose() {

    }

    override fun onClick(view: View) {
        if (mOnClickListener != null) {
            mOnClickListener!!.onClick(view)
        }
    }
}
