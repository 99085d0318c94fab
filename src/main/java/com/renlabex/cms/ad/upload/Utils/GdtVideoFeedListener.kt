/*
 * Appends each ad from a unified native load to AdDataSupport.mGdtCacheVideoFeed, paired with the
 * current time. A no-ad result is ignored entirely, with no logging and no state change.
 */
package com.renlabex.cms.ad.upload.Utils

import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.net.model.AdCacheEntity

class GdtVideoFeedListener : NativeADUnifiedListener {
    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        ads?.forEach {
            AdDataSupport.mGdtCacheVideoFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
    }

    override fun onNoAD(p0: AdError?) {
    }

}
