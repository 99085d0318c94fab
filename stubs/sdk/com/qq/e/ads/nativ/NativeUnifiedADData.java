// Stand-in for the Tencent GDT ad SDK: a plain self-rendered ad (title, description, placeholder image); exposed once bound, clicked when its views are.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private static final String PLACEHOLDER_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGO4e/cuAAUyApjDDfqPAAAAAElFTkSuQmCC";
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getTitle() { return "示例广告"; }

    public String getDesc() { return "示例广告内容"; }

    public String getImgUrl() { return PLACEHOLDER_IMAGE; }

    public String getIconUrl() { return PLACEHOLDER_IMAGE; }

    public List<String> getImgList() { return Collections.singletonList(PLACEHOLDER_IMAGE); }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> { if (listener != null && !destroyed) listener.onADClicked(); });
        NativeExpressAD.main().post(() -> { if (listener != null && !destroyed) listener.onADExposed(); });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
