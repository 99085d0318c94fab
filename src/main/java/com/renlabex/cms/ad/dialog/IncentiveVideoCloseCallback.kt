/*
 * When the incentive video closes, opens the bubble double-reward dialog with the coin result, the
 * enclosing view's news entity, its activity and its click listener.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import com.renlabex.cms.net.model.CoinEntity

class IncentiveVideoCloseCallback internal constructor(private val outer: IncentiveVideoCoinsView, private val result: CoinEntity?) : CallbackIncentiveVideo {

    override fun adClose() {
        Log.d("qbs", "incentiveVideo adClose:---------")
        AdDialog.showDialog(outer.outer.activity
                , result, outer.newsEntity, outer.outer.mOnClickListener, AdDialog.BUBBLE_EXCITATION_DOUBLE)
    }
}
