package com.renlabex.cms.utils;

import android.util.Log;

/**
 * Log calls go to android.util.Log while the config's logSwitch is on.
 */
public class LogUtils {
    public static class Config {
        public boolean logSwitch = true;
    }

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(String tag, String msg) {
        if (CONFIG.logSwitch) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (CONFIG.logSwitch) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (CONFIG.logSwitch) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (CONFIG.logSwitch) Log.e(tag, msg);
    }
}
