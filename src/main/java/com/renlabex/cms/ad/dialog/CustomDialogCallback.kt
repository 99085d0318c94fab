/*
 * Handles the custom reward dialog's buttons. Closing forwards to the caller's callback, if any.
 * Clicking plays a reward video with the ads view's video key and slot id, and when that video
 * closes, a double-reward dialog opens with the image key and the coin result's session id.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import android.view.View
import com.renlabex.cms.net.model.CoinEntity

class CustomDialogCallback(
    private val coinsView: CustomDialogCoinsView,
    private val result: CoinEntity?,
) : AdDialogCallback {
    override fun adClose() {
        Log.d("qbs", "adClose:---------")
        coinsView.adsView.mOnClickListener?.adClose()
    }

    /**
     * Dismissal is only logged.
     */
    override fun dismissAd(view: View) {
        Log.d("qbs", "dismissAd:---------")
    }

    override fun onClick(view: View) {
        Log.d("qbs", "onClick:---------")
        AdDialog.luckIncentiveVideo(
            coinsView.adsView.activity,
            coinsView.adsView.videoCodeKey,
            0,
            coinsView.adsView.videiSlotId,
            object : CallbackIncentiveVideo {
                override fun adClose() {
                    Log.d("qbs", "incentiveVideo adClose:---------")
                    // A null coin result passes a null session id to the double dialog.
                    AdDialog.showRewardDoubleDialog(
                        coinsView.adsView.activity,
                        coinsView.adsView.imgCodeKey,
                        result?.sessionId,
                        AdDialog.H5_CUSTOM_DOUBLE,
                        coinsView.adsView.mOnClickListener
                    )
                }
            })
    }
}
