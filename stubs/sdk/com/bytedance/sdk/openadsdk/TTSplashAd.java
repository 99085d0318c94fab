// Stand-in for the ByteDance ad SDK: a plain splash ad view; shown, clicked when clicked, over after 3 seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final TextView view;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText(new TTNativeAd().getTitle());
        view.setGravity(Gravity.CENTER);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, 3));
        TTAdNative.main().post(() -> listener.onAdShow(view, 3));
        TTAdNative.main().postDelayed(listener::onAdTimeOver, 3000);
    }
}
