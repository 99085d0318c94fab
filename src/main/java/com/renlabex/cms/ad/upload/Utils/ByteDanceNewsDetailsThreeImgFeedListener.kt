/*
 * Appends each loaded ByteDance feed ad to AdDataSupport.mNewsDetailsThreeByteDanceCacheFeed with
 * a millisecond timestamp, logging titles and error messages. The callback receives code 0 and "1"
 * on both success and error, marking only that the request ended.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.renlabex.cms.net.model.AdCacheEntity

class ByteDanceNewsDetailsThreeImgFeedListener(private val callBack: AdCallback<Any>?) : TTAdNative.FeedAdListener {
    override fun onError(p0: Int, p1: String?) {
        Log.d("kkkkk","资讯详情页-----穿山甲三图onError:"+p1)
        // Sent even on error, so a waiting caller still gets a result, with the cache left
        // unchanged.
        callBack?.onResult(0,"1")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        Log.d("kkkkk","资讯详情页-----穿山甲三图")
        ads?.forEach {
            Log.d("kkkkk","资讯详情页-----穿山甲三图:"+it?.title)
            AdDataSupport.mNewsDetailsThreeByteDanceCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        callBack?.onResult(0,"1")
    }
}
