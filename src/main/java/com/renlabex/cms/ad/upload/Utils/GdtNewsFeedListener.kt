/*
 * Adds each ad from a unified native load to AdDataSupport.mNewsGdtCacheFeed with its load
 * timestamp and logs the new size. Errors are logged and leave the cache as it was, and no
 * callback is involved.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.net.model.AdCacheEntity

class GdtNewsFeedListener : NativeADUnifiedListener{
    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        ads?.forEach {
            AdDataSupport.mNewsGdtCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        // A null cache makes this log "null" in place of a size.
        Log.d("AdDataSupport","onADLoaded"+ AdDataSupport.mNewsGdtCacheFeed?.size)
    }

    override fun onNoAD(error: AdError?) {
        Log.d("AdDataSupport","onNoAD"+  error?.errorMsg)
    }

}
