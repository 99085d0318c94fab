package com.renlabex.cms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlabex.cms.ad.upload.model.NewsEntity;
import com.renlabex.cms.common.AppliContext;
import com.renlabex.cms.common.Constant;
import com.renlabex.cms.net.model.HomeNavigationTabEntity;
import com.renlabex.cms.net.model.WithdrawCardEntity;
import com.renlabex.cms.net.model.WithdrawEntity;
import com.renlabex.cms.net.model.data.NovelInitEntity;
import com.renlabex.cms.net.model.data.UserInfoEntity;

import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App settings kept in SharedPreferences. Objects are stored as Gson JSON. The login state is the
 * token, the uid and the user info together; saveUserInfo also stores the uid it carries.
 */
public class SettingPreference {

    /** The pay-platform account used with getUsername/getPassword. */
    public static class UserDdcy {
        public String id;
    }

    /** One entry of the novel reading history. */
    public static class History {
        public String bookId;
        public String bookName;
        public String index;
    }

    private static SharedPreferences sp() {
        return AppliContext.get().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        sp().edit().putString(key, value == null ? "" : value).apply();
    }

    private static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    private static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    private static <T> T fromJson(String key, Type type) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return Utils.GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static void toJson(String key, Object value) {
        putString(key, value == null ? "" : Utils.GSON.toJson(value));
    }

    // login
    public static String getToken() { return getString("token"); }
    public static void setToken(String token) { putString("token", token); }
    public static void saveToken(String token) { setToken(token); }
    public static String getUid() { return getString("uid"); }
    public static void setUid(String uid) { putString("uid", uid); }

    public static UserInfoEntity getUserInfoData() { return fromJson("user_info", UserInfoEntity.class); }

    public static void saveUserInfo(UserInfoEntity info) {
        toJson("user_info", info);
        if (info != null && !TextUtils.isEmpty(info.getUid())) setUid(info.getUid());
    }

    public static UserDdcy getUserDdcy() { return fromJson("user_ddcy", UserDdcy.class); }
    public static String getUsername() { return getString("username"); }
    public static String getPassword() { return getString("password"); }

    // config
    public static void saveInitInfo(NovelInitEntity entity) { toJson("init_info", entity); }
    public static String getSlotId() { return getString("slot_id"); }
    public static void setSlotId(String slotId) { putString("slot_id", slotId); }
    public static void setWelfareCenterUrl(String url) { putString("welfare_center_url", url); }
    public static String getCoinUrl() { return Constant.Param.coinUrl; }
    public static String getCollectSlotId() { return Constant.Param.collectSlotId; }
    public static String getDetailSlotId() { return Constant.Param.detailSlotId; }
    public static String getBaoPingSlotId() { return Constant.Param.baoPingSlotId; }
    public static String getManSlotId() { return Constant.Param.manSlotId; }
    public static String getWomanSlotId() { return Constant.Param.womanSlotId; }
    public static String getNewHelpUS() { return Constant.Param.newHelpUS; }
    public static String getAppWallAppKey() { return Constant.Param.appWallAppKey; }
    public static String getMd5() { return getString("md5"); }
    public static void saveMd5(String md5) { putString("md5", md5); }
    public static String getSecDesc() { return getString("sec_desc"); }
    public static void saveSecDesc(String secDesc) { putString("sec_desc", secDesc); }
    public static String getCity() { return getString("city"); }
    public static void setCity(String city) { putString("city", city); }
    public static void setCancelUpdateDate(Context context, String date) { putString("cancel_update_date", date); }

    public static List<HomeNavigationTabEntity> getCollectTabData() {
        return fromJson("collect_tab", new TypeToken<List<HomeNavigationTabEntity>>() {}.getType());
    }

    public static void saveCollectTabData(List<HomeNavigationTabEntity> list) { toJson("collect_tab", list); }

    // device
    public static String getAndroidId() { return Constant.Param.androidId; }
    public static String getImei() { return Constant.Param.imei; }
    public static String getDevice() { return Constant.Param.device; }
    public static String getMac() { return Constant.Param.mac; }
    public static String getCarrier() { return Constant.Param.carrier; }
    public static String getW() { return Constant.Param.w; }
    public static String getH() { return Constant.Param.h; }
    public static String getImsi() { return Constant.Param.imsi; }
    public static String getModel() { return Constant.Param.model; }
    public static String getVN() { return Constant.Param.vn; }
    public static String getNTT() { return Constant.Param.ntt; }
    public static String getVC() { return Constant.Param.vc; }
    public static String getUA() { return Constant.Param.ua; }
    public static String getSVN() { return Constant.Param.svn; }
    public static String getSource() { return AppliContext.get().getVersionType(); }
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    // coins, membership, h5
    public static String getCoinsData() { return getString("coins_data"); }
    public static void setCoinsData(String data) { putString("coins_data", data); }
    public static String getPayMonthly() { return getString("pay_monthly"); }
    public static void setPayMonthly(String data) { putString("pay_monthly", data); }
    public static void setPayCoinMonthly(String data) { putString("pay_coin_monthly", data); }
    public static String getMemberData() { return getString("member_data"); }
    public static void setMemberData(String data) { putString("member_data", data); }
    public static String getH5Data(String key) { return getString("h5_" + key); }
    public static void saveH5Data(String key, String value) { putString("h5_" + key, value); }
    public static String getAdPushData(String key) { return getString("ad_push_" + key); }
    public static String getVideoData() { return getString("video_data"); }
    public static void saveVideoData(String data) { putString("video_data", data); }

    // tasks
    public static String getSignDate() { return getString("sign_date"); }
    public static void setSigninDate() { putString("sign_date", Utils.getNowDate()); }
    public static String getSignSessionId() { return getString("sign_session_id"); }
    public static void setSignSesstionId(String id) { putString("sign_session_id", id); }
    public static void saveNewsAdDetailsDate() { putString("news_ad_details_date", Utils.getNowDate()); }
    /** True until setIsActivity() is called once. */
    public static boolean getIsActivity() { return sp().getBoolean("is_activity", true); }
    public static void setIsActivity() { sp().edit().putBoolean("is_activity", false).apply(); }
    /** 1 on, 0 off, 2 never set. */
    public static int getLuckyAuto() { return getInt("lucky_auto", 2); }
    public static void setLuckyAuto(int value) { putInt("lucky_auto", value); }
    public static int getNextLook() { return getInt("next_look", 0); }
    public static void setNextLook(int value) { putInt("next_look", value); }
    public static void setStepNum(int num) { putInt("step_num", num); }
    public static String getAgeDate() { return sp().getString("age", null); }
    public static void setAgeDate(String value) { putString("age", value); }
    public static String getGenderDate() { return sp().getString("gender", null); }
    public static void setGenderDate(String value) { putString("gender", value); }
    public static String getHeightDate() { return getString("height"); }
    public static void setHeightDate(String value) { putString("height", value); }
    public static String getWeightDate() { return getString("weight"); }
    public static void setWeightDate(String value) { putString("weight", value); }

    // withdraw
    public static List<WithdrawCardEntity> getWithdrawNumEntity(int id) {
        return fromJson("withdraw_num_" + id, new TypeToken<List<WithdrawCardEntity>>() {}.getType());
    }

    public static void setWithdrawNumEntity(List<WithdrawCardEntity> list, int id) { toJson("withdraw_num_" + id, list); }

    public static List<WithdrawEntity> getWithdrawType() {
        return fromJson("withdraw_type", new TypeToken<List<WithdrawEntity>>() {}.getType());
    }

    public static void setWithdrawType(List<WithdrawEntity> list) { toJson("withdraw_type", list); }

    // reading
    public static boolean getIsNight() { return sp().getBoolean("night", false); }
    public static void setNight(boolean night) { sp().edit().putBoolean("night", night).apply(); }
    public static boolean getIsfirstRead() { return sp().getBoolean("first_read", true); }
    public static void setIsfirstRead(boolean first) { sp().edit().putBoolean("first_read", first).apply(); }
    public static int getUserReadProgress() { return getInt("read_progress", 0); }
    public static void saveUserReadProgress(int progress) { putInt("read_progress", progress); }
    public static int getUserNovelReadProgress() { return getInt("novel_read_progress", 0); }
    public static void saveUserNovelReadProgress(int progress) { putInt("novel_read_progress", progress); }

    public static boolean isReaded(String pk) {
        return sp().getStringSet("read_news", new HashSet<String>()).contains(pk);
    }

    public static void saveReadNews(String pk) {
        Set<String> set = new HashSet<>(sp().getStringSet("read_news", new HashSet<String>()));
        set.add(pk);
        sp().edit().putStringSet("read_news", set).apply();
    }

    /** Latest first. */
    public static List<History> getHistory() {
        return fromJson("history", new TypeToken<List<History>>() {}.getType());
    }

    /** Moves the book to the front of the history with its chapter. */
    public static void setHistory(String bookId, String name, String chapterIndex) {
        List<History> list = getHistory();
        if (list == null) list = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).bookId, bookId)) list.remove(i);
        }
        History history = new History();
        history.bookId = bookId;
        history.bookName = name;
        history.index = chapterIndex;
        list.add(0, history);
        toJson("history", list);
    }

    /** The saved chapter of the book, "1" when it has none. */
    public static String getBookHistory(String bookId) {
        List<History> list = getHistory();
        if (list != null) {
            for (History history : list) {
                if (TextUtils.equals(history.bookId, bookId) && !TextUtils.isEmpty(history.index)) return history.index;
            }
        }
        return "1";
    }

    /** Viewed news, latest first. */
    public static List<NewsEntity> getNovelEntityListData() {
        return fromJson("news_history", new TypeToken<List<NewsEntity>>() {}.getType());
    }

    public static void saveNewEntity(List<NewsEntity> list) { toJson("news_history", list); }

    public static void saveNewEntity(NewsEntity data) {
        List<NewsEntity> list = getNovelEntityListData();
        if (list == null) list = new ArrayList<>();
        list.add(0, data);
        saveNewEntity(list);
    }
}
