/*
 * Appends each ad from a unified native load to AdDataSupport.mNewsDetailsGdtBigCacheFeed with the
 * current time, logging titles and the new cache size. A no-ad result only logs its error message
 * under two tags and leaves the cache unchanged.
 */
package com.renlabex.cms.ad.upload.Utils

import android.util.Log
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.net.model.AdCacheEntity

class GdtNewsDetailsBigImgFeedListener : NativeADUnifiedListener{
    override fun onNoAD(p0: AdError?) {
        Log.d("AdDataSupport","onNoAD"+  p0?.errorMsg)
        Log.d("kkkkk","广点通大图:==========onNoAD"+  p0?.errorMsg)
    }

    override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
        Log.d("kkkkk","广点通大图:-------------")
        p0?.forEach {
            Log.d("kkkkk","广点通大图:"+  it?.title)
            AdDataSupport.mNewsDetailsGdtBigCacheFeed?.add(AdCacheEntity(it, System.currentTimeMillis()))
        }
        // If the cache itself is null, string concatenation logs the size as "null".
        Log.d("AdDataSupport","onADLoaded"+ AdDataSupport.mNewsDetailsGdtBigCacheFeed?.size)
    }

}
