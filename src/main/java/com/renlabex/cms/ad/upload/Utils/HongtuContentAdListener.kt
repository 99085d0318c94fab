/*
 * Caches each delivered NativeInfo in AdDataSupport.mDetailCacheHongtu along with its arrival
 * time. Failure messages are dropped, and the cache stays unchanged.
 */
package com.renlabex.cms.ad.upload.Utils

import com.cbx.cbxlib.ad.NativeAdListener
import com.cbx.cbxlib.ad.NativeInfo
import com.renlabex.cms.net.model.AdCacheEntity

class HongtuContentAdListener() : NativeAdListener{
    override fun onAdcomplete(nativeInfo: NativeInfo) {
        AdDataSupport.mDetailCacheHongtu?.add(AdCacheEntity(nativeInfo,System.currentTimeMillis()))
    }

    override fun onAdFail(s: String) {

    }

}
