// Stand-in for the Tencent GDT ad SDK: a plain express ad view showing its title; rendered then exposed, clicked when clicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView title = new TextView(context);
        title.setText("示例广告");
        title.setGravity(Gravity.CENTER);
        title.setPadding(16, 24, 16, 24);
        addView(title, new LayoutParams(size.width, size.height));
        setOnClickListener(v -> { if (!destroyed) listener.onADClicked(this); });
    }

    public void render() {
        NativeExpressAD.main().post(() -> {
            if (destroyed) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
