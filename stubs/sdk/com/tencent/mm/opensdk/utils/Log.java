// Stand-in for the WeChat open SDK: its logger, writing to the Android log.
package com.tencent.mm.opensdk.utils;

public final class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
