/*
 * Pairs a nullable TTFeedAd with a Long time value.
 */
package com.renlabex.cms.ad.upload.model

import com.bytedance.sdk.openadsdk.TTFeedAd

class AdTTFeedEntity(var feed: TTFeedAd?, var time: Long)
