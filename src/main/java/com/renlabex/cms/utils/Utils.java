package com.renlabex.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.renlabex.cms.ad.upload.model.NewsEntity;
import com.renlabex.cms.common.AppliContext;
import com.renlabex.cms.net.model.data.NovelEntity;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /** SDK ad objects and intents that models such as NewsEntity hold are left out of the JSON. */
    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            String name = f.getDeclaredClass().getName();
            return name.startsWith("android.") || name.startsWith("com.bytedance.") || name.startsWith("com.qq.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private static String lastIntent;
    private static long lastIntentTime;

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(float dp) {
        return (int) (dp * AppliContext.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int px2dip(float px) {
        return (int) (px / AppliContext.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getStatusBarHeight() {
        return (int) getStatusBarHeightFloat();
    }

    public static float getStatusBarHeightFloat() {
        int id = AppliContext.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? AppliContext.get().getResources().getDimension(id) : 0f;
    }

    public static String obj2Str(Object obj) {
        return GSON.toJson(obj);
    }

    public static String list2String(List<?> list) {
        return GSON.toJson(list);
    }

    /** null for empty or unreadable JSON. */
    public static <T> T str2Obj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> str2listObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }

    /** True when one of the permissions is not granted yet. */
    public static boolean needPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppliContext.get(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** False when the same intent was started less than a second ago. */
    public static boolean checkDoubleClick(Intent intent) {
        String key = intent == null ? "" : intent.toUri(0);
        long now = System.currentTimeMillis();
        boolean ok = !key.equals(lastIntent) || now - lastIntentTime > 1000;
        lastIntent = key;
        lastIntentTime = now;
        return ok;
    }

    public static AlertDialog.Builder createAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Closes the activity and ends the app process. */
    public static void onExit(Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Keeps the touch position on the ad for the click report's macros. */
    public static void setTouchMacro(View v, MotionEvent event, NewsEntity data) {
        if (data == null || event == null) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            data.setClickDownX(String.valueOf((int) event.getX()));
            data.setClickDownY(String.valueOf((int) event.getY()));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            data.setClickUpX(String.valueOf((int) event.getX()));
            data.setClickUpY(String.valueOf((int) event.getY()));
        }
    }

    public static void setTouchMacro(View v, MotionEvent event, NovelEntity data) {
        if (data == null || event == null) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            data.clickDownX = String.valueOf((int) event.getX());
            data.clickDownY = String.valueOf((int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            data.clickUpX = String.valueOf((int) event.getX());
            data.clickUpY = String.valueOf((int) event.getY());
        }
    }
}
