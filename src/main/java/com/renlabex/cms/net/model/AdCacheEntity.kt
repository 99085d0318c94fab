/*
 * Holds one cached ad of one of three types, plus a time value; each typed constructor fills
 * exactly one ad field and time, leaving the other two null.
 */
package com.renlabex.cms.net.model

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.cbx.cbxlib.ad.NativeInfo
import com.qq.e.ads.nativ.NativeUnifiedADData

class AdCacheEntity {
    var feed: TTFeedAd? = null
    var time:Long = 0
    var info:NativeInfo?=null
    var gdt:NativeUnifiedADData?=null

    constructor()

    constructor(feed: TTFeedAd, time: Long) {
        this.feed = feed
        this.time=time
    }

    constructor(feed: NativeInfo, time: Long) {
        this.info = feed
        this.time=time
    }

    constructor(gdt: NativeUnifiedADData, time: Long) {
        this.gdt = gdt
        this.time=time
    }

}
