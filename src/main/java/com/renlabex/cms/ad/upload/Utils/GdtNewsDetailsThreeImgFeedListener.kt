/*
 * Stores each unified native ad from a load in AdDataSupport.mNewsDetailsGdtThreeCacheFeed with
 * System.currentTimeMillis(), logging each title and then the cache size. No caller is notified,
 * so consumers must read that cache.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.net.model.AdCacheEntity

class GdtNewsDetailsThreeImgFeedListener : NativeADUnifiedListener {
    override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
        p0?.forEach {
            Log.d("dddddd","广点通三图::"+  it?.title)
            AdDataSupport.mNewsDetailsGdtThreeCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        Log.d("AdDataSupport","onADLoaded"+ AdDataSupport.mNewsDetailsGdtThreeCacheFeed?.size)
    }

    /**
     * A failed load changes no state, and its message is only logged.
     */
    override fun onNoAD(p0: AdError?) {
        Log.d("AdDataSupport","onNoAD"+  p0?.errorMsg)
        Log.d("dddddd","广点通三图:-------------onNoAD:"+  p0?.errorMsg)
    }

}
