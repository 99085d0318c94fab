/*
 * Hands the first ad of a ByteDance draw-feed load to an optional callback. Every path uses code
 * 0, and null stands for an empty list or an error.
 */
package com.renlabex.cms.ad.upload.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd

class DrawVideoListener(private val callBack: AdCallback<TTDrawFeedAd>?) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String) {
        callBack?.onResult(0, null)
    }

    override fun onDrawFeedAdLoad(ads: List<out TTDrawFeedAd>?) {
        if (ads == null || ads.isEmpty()) {
            callBack?.onResult(0, null)
            return
        }
        // Any ads beyond index 0 are discarded.
        callBack?.onResult(0, ads[0])
    }
}
