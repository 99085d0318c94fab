/*
 * Runnable that drives a one-second countdown on CenterDialog.second, shows each value in the text
 * view through CenterDialog.getTime, and keeps CenterDialog.check false while counting.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.widget.TextView
import kotlin.jvm.internal.Ref

class CenterDialogShowSlotMachineTimerDialogRunback1(
    private val timeText:Ref.ObjectRef<TextView?>
): Runnable{
    override fun run() {
        if (CenterDialog.second>0){
            CenterDialog.second--
            timeText.element?.text = CenterDialog.getTime(CenterDialog.second.toLong())
            // Reposting itself keeps the countdown going. With second at 2 it runs three times: it
            // shows 1, then 0, and on the third run it sets check to true. If the text view is
            // null, nothing is reposted and check stays false.
            timeText.element?.postDelayed(this, 1000)
            CenterDialog.check = false

        }else{
            // Resetting to 0 also replaces a negative starting value before it is shown.
            CenterDialog.second = 0
            timeText.element?.text = CenterDialog.getTime(CenterDialog.second.toLong())
            CenterDialog.check = true
        }
    }
}
