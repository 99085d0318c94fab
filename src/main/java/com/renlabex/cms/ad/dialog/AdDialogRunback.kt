package com.renlabex.cms.ad.dialog

import android.view.View
import android.widget.TextView

/**
 * The coin dialog's countdown: shows the seconds left once a second, then hides the count and
 * shows the close button.
 */
class AdDialogRunback(
    private var time: Int,
    private val coinsTime: TextView?,
    private val coinsCloseBtn: View?
) : Runnable {
    override fun run() {
        if (time > 0) {
            coinsTime?.text = time.toString()
            time--
            coinsTime?.postDelayed(this, 1000)
        } else {
            coinsTime?.visibility = View.GONE
            coinsCloseBtn?.visibility = View.VISIBLE
        }
    }
}
