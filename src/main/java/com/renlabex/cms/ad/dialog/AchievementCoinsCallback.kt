/*
 * Runs after the achievement reward video closes and opens the achievement dialog with this coin
 * result, the news entity kept by the coins view, and the activity and click callback of its ads
 * view.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import com.renlabex.cms.net.model.CoinEntity

class AchievementCoinsCallback(
    private val coinsView: AchievementCoinsView,
    private val result: CoinEntity?,
) : CallbackIncentiveVideo {
    override fun adClose() {
        Log.d("qbs", "incentiveVideo adClose:---------")
        AdDialog.showDialog(
            coinsView.adsView.activity, result, coinsView.entity,
            coinsView.adsView.mOnClickListener, AdDialog.ACHIEVENMENT
        )
    }
}
