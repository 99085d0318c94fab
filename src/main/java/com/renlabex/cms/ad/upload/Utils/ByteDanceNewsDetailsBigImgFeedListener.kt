/*
 * Caches each loaded ByteDance feed ad, with the current time, in
 * AdDataSupport.mNewsDetailsBigByteDanceCacheFeed and logs its title. The callback gets code 0 and
 * "1" whether loading succeeded or failed, so it signals completion only.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.renlabex.cms.net.model.AdCacheEntity

class ByteDanceNewsDetailsBigImgFeedListener(private val callBack: AdCallback<Any>?) : TTAdNative.FeedAdListener {
    override fun onError(p0: Int, p1: String?) {
        callBack?.onResult(0,"1")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        Log.d("kkkkk","穿山甲大图---------")
        ads?.forEach {
            Log.d("kkkkk","穿山甲大图:"+it?.title)
            AdDataSupport.mNewsDetailsBigByteDanceCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        callBack?.onResult(0,"1")
    }
}
