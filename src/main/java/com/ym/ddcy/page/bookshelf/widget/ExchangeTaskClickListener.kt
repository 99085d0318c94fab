/*
 * Click listener that requests ads through AdDialog.getAds, then dismisses its dialog; the
 * ExchangeTaskAdsView it passes reads this listener's activity, coins and sessionId later.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.renlabex.cms.ad.dialog.AdDialog

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class ExchangeTaskClickListener(val activity: Activity, val coins: Int, val sessionId: String?, private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        AdDialog.getAds("294", ExchangeTaskAdsView(this))
        mDialog.dismiss()
    }

}
