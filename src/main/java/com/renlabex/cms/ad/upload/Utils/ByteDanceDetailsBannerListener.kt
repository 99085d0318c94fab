/*
 * Passes the first native ad from a ByteDance load to an optional AdCallback. Every outcome
 * reports code 0, so success can only be told by a non-null ad. If the callback is null, results
 * are simply not delivered.
 */
package com.renlabex.cms.ad.upload.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeAd

class ByteDanceDetailsBannerListener(private val callback: AdCallback<TTNativeAd>?) : TTAdNative.NativeAdListener {
    override fun onNativeAdLoad(ads: List<TTNativeAd>?) {
        if(ads == null|| ads.isEmpty()){
            callback?.onResult(0,null)
            return
        }
        callback?.onResult(0, ads[0])
    }

    override fun onError(p0: Int, p1: String?) {
        if(callback != null){
            callback?.onResult(0, null)
        }
    }
}
