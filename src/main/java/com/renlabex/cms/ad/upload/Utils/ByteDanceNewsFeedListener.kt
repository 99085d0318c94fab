/*
 * Appends every ad from a ByteDance feed load to AdDataSupport.mNewsByteDanceCacheFeed, tagged
 * with System.currentTimeMillis(). It then signals completion to the callback with code 0 and "1",
 * which it also sends on error.
 */
package com.renlabex.cms.ad.upload.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.renlabex.cms.net.model.AdCacheEntity

class ByteDanceNewsFeedListener(private val callBack: AdCallback<Any>?) : TTAdNative.FeedAdListener {
    override fun onError(p0: Int, p1: String?) {
        callBack?.onResult(0,"1")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        ads?.forEach {

            AdDataSupport.mNewsByteDanceCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        callBack?.onResult(0,"1")
    }
}
