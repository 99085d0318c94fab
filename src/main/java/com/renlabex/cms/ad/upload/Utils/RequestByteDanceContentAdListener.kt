/*
 * Fills AdDataSupport.mDetailCacheData with every ad from a ByteDance feed load, each one
 * time-stamped. On error it calls AdDataSupport.getHongtuContentAd() and then logs the message.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.renlabex.cms.net.model.AdCacheEntity

class RequestByteDanceContentAdListener : TTAdNative.FeedAdListener {
    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        // A null or empty list neither caches anything nor calls getHongtuContentAd(), unlike
        // onError.
        if (ads != null && !ads.isEmpty()) {
            ads.forEach {
                AdDataSupport.mDetailCacheData?.add(AdCacheEntity(it, System.currentTimeMillis()))
            }

            Log.d("AdDataSupport","onFeedAdLoad")
        }
    }

    override fun onError(p0: Int, p1: String?) {
        AdDataSupport.getHongtuContentAd()
        Log.d("AdDataSupport","onError"+  p1)
    }

}
