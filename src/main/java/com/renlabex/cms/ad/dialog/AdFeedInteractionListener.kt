/*
 * Forwards a native ad's callbacks to AdUpload for one news entity: a show counts as an
 * impression, and both ordinary and creative clicks count as clicks.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity

class AdFeedInteractionListener(private val ad: NewsEntity) :
    TTNativeAd.AdInteractionListener {
    override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
        AdUpload.onAdClick(ad)
    }

    override fun onAdShow(p0: TTNativeAd?) {
        Log.d("AdUpload", "onAdShow")
        AdUpload.onAdImpression(ad)
    }

    /**
     * Reports the same click event as onAdClicked.
     */
    override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
        Log.d("AdUpload", "onAdCreativeClick")
        AdUpload.onAdClick(ad)
    }


}
