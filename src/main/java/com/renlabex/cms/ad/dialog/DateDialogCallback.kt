/*
 * Adapts a plain click listener to AdDialogCallback: clicks go to it when it is present, and close
 * and dismiss events are ignored.
 */
package com.renlabex.cms.ad.dialog

import android.view.View

class DateDialogCallback(
    private val listener: View.OnClickListener?
) : AdDialogCallback {
    override fun adClose() {
    }

    override fun dismissAd(view: View) {
    }

    override fun onClick(view: View) {
        listener?.onClick(view)
    }

}
