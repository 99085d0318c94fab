package com.renlabex.cms.ad.dialog

import android.view.View

/**
 * Consumes taps on empty parts of the coin dialog without any effect.
 */
object AdDialogNoopClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
