// Stand-in for the Umeng social SDK: sign-in answers a plain authorisation (openid/uid from the app and device, a fresh access token).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((activity.getPackageName() + ":" + platform + ":" + device).getBytes("UTF-8"));
            data.put("openid", "o" + String.format("%064x", new BigInteger(1, d)).substring(0, 27));
        } catch (Exception e) {
            listener.onError(platform, ACTION_GET_INFO, e);
            return;
        }
        data.put("uid", data.get("openid"));
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("accessToken", data.get("access_token"));
        data.put("name", "微信用户");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_INFO, data));
    }
}
