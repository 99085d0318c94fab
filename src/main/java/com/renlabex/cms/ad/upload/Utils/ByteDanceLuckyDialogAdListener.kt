/*
 * Delivers the first ad of a ByteDance feed load to the AdCallback with code 0. It reports -1 and
 * null when the list is null or empty, or when the load errors.
 */
package com.renlabex.cms.ad.upload.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

class ByteDanceLuckyDialogAdListener(private val callBack: AdCallback<TTFeedAd>) : TTAdNative.FeedAdListener {
    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        if (ads != null && !ads.isEmpty()) {
            // Any ads after the first are dropped.
            callBack.onResult(0, ads[0])
        } else {
            callBack.onResult(-1, null)
        }
    }

    override fun onError(p0: Int, p1: String?) {
        callBack.onResult(-1, null)
    }

}
