// Stand-in for the ByteDance ad SDK: a plain ad (title, description, placeholder image, logo); shown once registered, clicked when its views are.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    static final String PLACEHOLDER_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGO4e/cuAAUyApjDDfqPAAAAAElFTkSuQmCC";
    private static Bitmap logo;
    TTNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() { return "示例广告"; }

    public String getDescription() { return "示例广告内容"; }

    public List<TTImage> getImageList() { return Collections.singletonList(new TTImage(PLACEHOLDER_IMAGE)); }

    /** 3 = one large image. */
    public int getImageMode() { return 3; }

    /** 3 = opens a page (4 would be an app download). */
    public int getInteractionType() { return 3; }

    public Bitmap getAdLogo() {
        if (logo == null) {
            logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
            logo.eraseColor(0xFF999999);
        }
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), null, listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        final TTNativeAd ad = this;
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, ad));
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, ad));
        TTAdNative.main().post(() -> listener.onAdShow(ad));
    }
}
