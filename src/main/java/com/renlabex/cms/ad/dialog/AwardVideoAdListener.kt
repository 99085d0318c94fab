/*
 * Waits for a rewarded video ad to load, then wires its interaction callbacks and shows it on the
 * given activity. Showing reports an impression plus a play event tagged with typeLocation, a bar
 * click reports a click, and closing notifies callbackIncentiveVideo; the other callbacks only
 * log.
 */
package com.renlabex.cms.ad.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.utils.EventUtils

@SuppressLint("LogNotTimber")
class AwardVideoAdListener(private val result: NewsEntity?, private val typeLocation: String, private val callbackIncentiveVideo: CallbackIncentiveVideo?, private val activity: Activity): TTAdNative.RewardVideoAdListener {

    /**
     * Load errors are dropped, so no ad shows and the caller never gets adClose.
     */
    override  fun onError(code: Int, message: String?) {
        //to do nothing
    }

    override fun onRewardVideoCached() {}

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // Listeners are set before showRewardVideoAd so this playback's events are caught; a null
        // ad skips all three steps.
        ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?) {
                Log.d("qbs", "onRewardVerify")
            }

            override fun onSkippedVideo() {
                Log.d("qbs", "onSkippedVideo")
            }

            override fun onAdShow() {
                Log.d("qbs", "onAdShow")
                AdUpload.onAdImpression(result)
                EventUtils.onEvent("exciting_video_play",typeLocation)
            }


            override fun onAdVideoBarClick() {
                Log.d("qbs", "onAdVideoBarClick")
                //广告点击
                AdUpload.onAdClick(result)
            }

            override fun onVideoComplete() {
                Log.d("qbs", "onVideoComplete")
            }

            // Fires on close, not on reward verification.
            override fun onAdClose() {
                callbackIncentiveVideo?.adClose()
            }

            override fun onVideoError() {
                Log.d("qbs", "onVideoError")
            }
        })
        ad?.setDownloadListener(AwardVideoDownloadListener())
        ad?.showRewardVideoAd(activity)
    }

}
