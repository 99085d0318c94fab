// Stand-in for the ByteDance ad SDK: a plain full-screen (draw) feed ad.
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd() {
    }
}
