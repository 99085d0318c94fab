// Stand-in for the cbxlib (Hongtu) ad SDK: obtain() hands the listener one plain ad on the main thread.
package com.cbx.cbxlib.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context) {
    }

    public void setADId(String adId) {
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void obtain() {
        final NativeAdListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onAdReceived(new NativeInfo()));
    }

    /** Click and show reports go to the ad network; a plain ad has none to tell. */
    public void requestClick() {
    }

    public void requestShow() {
    }
}
