/*
 * Appends each loaded feed ad to AdDataSupport.mByteDanceCacheFeed, stamped with its load time.
 * The callback then gets code 0 and "1" on both success and error, so it only marks that the
 * request finished.
 */
package com.renlabex.cms.ad.upload.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.renlabex.cms.net.model.AdCacheEntity

class ByteDanceFeedListener(private val callBack: AdCallback<Any>?) : TTAdNative.FeedAdListener {
    override fun onError(p0: Int, p1: String?) {
        callBack?.onResult(0,"1")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        ads?.forEach {
            AdDataSupport.mByteDanceCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        callBack?.onResult(0,"1")
    }
}
