// Stand-in for the Umeng social SDK: a share that shares nowhere; it keeps the last request and answers cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share asked for: there is no platform to hand it to. */
    public static ShareAction last;
    public SHARE_MEDIA platform;
    public UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb media) { this.media = media; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        last = this;
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform);
        }
    }
}
