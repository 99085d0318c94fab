/*
 * Collects ads from a unified native load into AdDataSupport.mGdtCacheFeed, each wrapped with its
 * load time, then logs the cache size. There is no callback, so consumers must read the cache, and
 * a no-ad result is only logged.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.net.model.AdCacheEntity

class GdtFeedListener : NativeADUnifiedListener {
    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        ads?.forEach {
            AdDataSupport.mGdtCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        Log.d("AdDataSupport","onADLoaded"+ AdDataSupport.mGdtCacheFeed?.size)
    }

    override fun onNoAD(error: AdError?) {
        Log.d("AdDataSupport","onNoAD"+  error?.errorMsg)
    }

}
