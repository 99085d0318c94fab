// Stand-in for the cbxlib (Hongtu) ad SDK: load answer; the app implements it under two pairs of names, so each pair reaches the other.
package com.cbx.cbxlib.ad;

public interface NativeAdListener {
    default void onAdReceived(NativeInfo info) { onAdcomplete(info); }

    default void onAdFailed(String message) { onAdFail(message); }

    default void onAdcomplete(NativeInfo info) { }

    default void onAdFail(String message) { }
}
