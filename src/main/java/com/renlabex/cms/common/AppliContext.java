package com.renlabex.cms.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.renlabex.cms.ad.upload.Utils.AdDataSupport;
import com.renlabex.cms.utils.PhoneUtils;

public class AppliContext extends Application {
    private static AppliContext instance;
    public static Context mAppContext;

    public static AppliContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mAppContext = getApplicationContext();
        AdDataSupport.INSTANCE.init(this);
        initParam();
    }

    /** The device values the app reports with its requests. */
    private void initParam() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constant.Param.androidId = orEmpty(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        Constant.Param.model = Build.MODEL;
        Constant.Param.device = Build.DEVICE;
        Constant.Param.w = String.valueOf(dm.widthPixels);
        Constant.Param.h = String.valueOf(dm.heightPixels);
        Constant.Param.ua = orEmpty(System.getProperty("http.agent"));
        Constant.Param.vn = PhoneUtils.INSTANCE.getAppVersionName(this);
        try {
            Constant.Param.vc = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Constant.Param.vc = "";
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Constant.Param.carrier = tm == null ? "" : orEmpty(tm.getNetworkOperatorName());
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Constant.Param.ntt = info == null ? "" : orEmpty(info.getTypeName());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The distribution type, read from the manifest meta-data VERSION_TYPE; "" when not set.
     */
    public String getVersionType() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String type = meta == null ? null : meta.getString("VERSION_TYPE");
            return type == null ? "" : type;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
