/*
 * Holds the app's shared constants and process-wide mutable settings as static fields, with no
 * methods. Final strings mostly equal their own names and serve as keys. Event-name strings and
 * integer page and category ids sit beside them. Non-final statics and the nested Param, Key,
 * Switch and SdkKey classes hold values that other code assigns and reads at run time, as
 * unsynchronized global state. The nested Device class repeats the key strings and adds a few
 * more. Permission holds Android manifest permission names.
 */
package com.renlabex.cms.common;

import android.os.Build;

import com.renlabex.cms.net.model.LatestLoginInfo;

import java.util.List;

public class Constant {
    /**
     * Each constant from here through slotId holds a string equal to its own field name, so the
     * name itself can be used as a key; they are compile-time constants and get inlined into
     * callers.
     */
    public static final String pkg = "pkg";
    public static final String svn = "svn";
    public static final String source = "source";
    public static final String aid = "aid";
    public static final String carrier = "carrier";
    public static final String h = "h";
    public static final String w = "w";
    public static final String model = "model";
    public static final String vn = "vn";
    public static final String vc = "vc";
    public static final String imsi = "imsi";
    public static final String imei = "imei";
    public static final String device = "device";
    public static final String ntt = "ntt";
    public static final String ssid = "ssid";
    public static final String mac = "mac";
    public static final String ts = "ts";
    public static final String vendor = "vendor";

    /**
     * Most of these keys share a name with a field in Param, such as token or bannerSlotId.
     * platform has no Param counterpart.
     */
    public static final String platform = "platform";
    public static final String uid = "uid";
    public static final String token = "token";
    public static final String nickname = "nickname";
    public static final String sex = "sex";
    public static final String headimgurl = "headimgurl";
    public static final String gender = "gender";
    public static final String baoPingSlotId = "baoPingSlotId";
    public static final String collectSlotId = "collectSlotId";
    public static final String adDuration = "adDuration";
    public static final String novelDuration = "novelDuration";
    public static final String isShowAd = "isShowAd";
    public static final String helpUrl = "helpUrl";
    public static final String coinUrl = "coinUrl";
    public static final String explainUrl = "explainUrl";
    public static final String welfareCenterUrl = "welfareCenterUrl";


    public static final String time = "time";

    public static final String bannerSlotId = "bannerSlotId";
    public static final String manSlotId = "manSlotId";
    public static final String womanSlotId = "womanSlotId";

    public static final String slotId = "slotId";

    /**
     * Has no initializer, so it reads as null until some code assigns it.
     */
    public static String timeAwardSlotId;

    /**
     * As a static final String with a literal value, this is a compile-time constant that is
     * copied into every class that uses it, so changing it needs those classes recompiled.
     */
    public static final String encryptKey = "YOUR_ENCRYPT_KEY";

    /**
     * Null until assigned; unlike encryptKey it is mutable.
     */
    public static String secret;

    /**
     * Unlike the keys above, these values are lowercase and differ from the field names, so a
     * search by value must use the lowercase text.
     */
    public static final String REFRESH_NEWS = "refresh_news";
    public static final String REFRESH_NEWS_DATA = "refresh_news_data";
    public static final String UPDATE_TAB_INFO = "update_tab_info";
    public static final String UPDATE_VIDEO_TAB_INFO = "update_video_tab_info";
    public static final String OPEN_MAIN_PAGE = "open_main_page";
    public static final String SAVE_STEP_COUNT = "save_step_count";
    public static final String UPDATE_USERCENTER_STEP_COUNT = "update_usercenter_step_count";
    public static final String UPDATE_USER_INFO = "update_user_info";
    /**
     * Page ids are plain ints with gaps: 1 to 4, then 7, with 5 and 6 not defined here.
     */
    public static final int PAGE_MAIN = 1;
    public static final int PAGE_COLLECT = 2;
    public static final int PAGE_TASK = 3;
    public static final int PAGE_USER = 4;
    public static final int PAGE_MINI_VIDEO = 7;
    /**
     * Here the value "update_packet_count" does not match the field name, which has REDPACKET.
     */
    public static final String UPDATE_REDPACKET_COUNT = "update_packet_count";
    public static final String DOWNLOAD_FILE = "download_file";
    /**
     * Non-final, unlike the two WX constants below, so it can be reassigned at run time.
     */
    public static String appLs = "YOUR_APP_LS";
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String WX_APPKEY = "YOUR_WX_APP_KEY";

    /**
     * Null until a login result is stored here.
     */
    public static LatestLoginInfo latestLoginInfo;
    /**
     * The default tab is a String, "6", not an int, so it must be compared with equals rather than
     * with ==.
     */
    public static String DETAULT_TAB = "6";
    /**
     * This request code, 257, is non-final and can be changed at run time, unlike the PAGE_ ids.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS = 257;

    /**
     * These ints default to 0 until assigned.
     */
    public static int showSearch;
    public static int pageNum;
    public static int home_signin;



    /**
     * Null until assigned, so callers must check it before iterating.
     */
    public static List<String> first_login_img;
    public static String novel_read_award_desc = "";//阅读小说奖励
    public static int force_login;// 是否强制登陆（是:1;否:0)
    /**
     * A boxed Boolean that starts as null, so unboxing it, for example in an if, throws
     * NullPointerException until it is set.
     */
    public static Boolean isForce;
    public static int newAwardFlag;// 新人奖励弹框
    public static int isDialogActivity;
    public static int isNewUserDialog;// 是否显示老用户弹框

    /**
     * These start as "" rather than null, so string calls on them are valid before any assignment.
     */
    public static String lookUrl = "";

    public static String clock_in_video = "";
    public static String slot_machine_video = "";
    public static String slot_machine_result_pop_bigimage = "";
    public static int superMasterTab;

    /**
     * Starts at 0, which is none of the listed render types.
     */
    public static int kkz_award_render_type;//视频奖励弹窗 （  1 一创视频渲染  2 头条一创视频渲染   3 普通奖励）

    public static String wxName = "";

    public static String team_url = "";

    /**
     * Holds run-time device, user and ad values. vendor and svn are filled from Build when the
     * class is first initialized; for example, SDK_INT 29 gives svn "29". All other fields keep
     * their literal defaults until assigned.
     */
    public static class Param {
        public static String mPacketName = "com.renlabex.step";
        public static String vendor = Build.MANUFACTURER;
        public static String svn = Build.VERSION.SDK_INT + "";
        /**
         * vc has no initializer, so it is null, while its string siblings start as "".
         */
        public static String vc;
        public static String androidId = "";
        public static String carrier = "";
        public static String h = "";
        public static String w = "";
        public static String model = "";
        public static String vn = "";
        public static String device = "";
        public static String mac = "";
        public static String imei = "";
        public static String ua = "";
        public static String ntt = "";
        public static String uid = "";
        public static String userAgent = "";
        public static String imsi = "";
        public static String ssid = "";
        public static String city = "";
        public static String ugcAppKey = "";//ugc广告ak
        public static String searchAppKey = "";//搜索联盟广告ak
        public static String appWallAppKey = "";
        public static String slotId = "";//广告位
        /**
         * time, isShowAd, novelDuration and adDuration start at 0 or false until set.
         */
        public static long time = 0;
        public static String explainUrl = "";
        public static boolean isShowAd = false;
        public static int novelDuration = 0;
        public static int adDuration = 0;

        //用户信息
        public static String token = "";
        public static String nickname = "";
        public static String sex = "";
        public static String headimgurl = "";
        public static int gender = 0;

        //活动规则
        public static String ActivityRulesUrl = "";
        public static String md5 = "";
        public static String sec_desc = "";
        public static String env = "";


        //广告位
        public static String bannerSlotId = "";//首页横幅
        public static String manSlotId = "";//男性顶部栏
        public static String womanSlotId = "";//女性顶部栏
        public static String baoPingSlotId = "";//保屏
        public static String collectSlotId = "";//固定采集
        public static String welfareCenterUrl = "";//福利中心地址
        public static String coinUrl = "";//活动地址
        public static String helpUrl = "";//帮助地址
        public static String detailSlotId = "";//详情广告
        public static String newHelpUS = "";
        public static String splashSlotId = "";//开屏广告
        public static String inviteUrl = "";//邀请地址
        public static String achievementUrl = "";//我的成就地址
    }

    /**
     * Category ids are the consecutive ints 1 to 4.
     */
    public static class Category {
        public static final int CATEGORY_CAREFULLY_CHOSEN = 1;
        public static final int CATEGORY_BOYS_LIKE = 2;
        public static final int CATEGORY_GIRLS_LIKE = 3;
        public static final int CATEGORY_COUNTRYSIDE_LIKE = 4;
    }

    /**
     * Every Key field starts as an empty string and is non-final, so these values are meant to be
     * filled in at run time.
     */
    public static class Key {
        public static String AD_GDT_FEED_SLOT_ID = "";
        public static String DFTT_APP_ID = "";
        public static String DFTT_KEY = "";
        public static String BYTE_DANCE_APP_ID = "";
        public static String BYTE_DANCE_VIDEO_SLOT_ID = "";
        public static String BYTE_DANCE_API_SLOT_ID = "";
        public static String BYTE_DANCE_FEED_SLOT_ID = "";
        public static String BYTE_DANCE_SHORT_VIDEO_SLOT_ID = "";
        public static String BYTE_DANCE_DATE_COINS_SLOT_ID = "";

    }

    /**
     * The display unit string is mutable.
     */
    public static String unit = "金币";

    /**
     * A plain static boolean without volatile or locking, so writes from one thread are not
     * guaranteed to be seen by another.
     */
    public static class Switch {
        public static boolean isShowUpdateDialoging = false;
    }

    /**
     * The values match Android's manifest permission names, so they can be passed directly to the
     * platform's permission check and request calls.
     */
    public static class Permission {
        public static final String PERMISSION_PHONE = "android.permission.READ_PHONE_STATE";
        public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
        public static final String PERMISSION_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        public static final String PERMISSION_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        public static final String PERMISSION_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    /**
     * Holds the same key strings as the top-level constants, with identical values, so either set
     * gives the same key. It adds ua, cv, city, ip and env.
     */
    public static class Device {
        public static final String platform = "platform";
        public static final String uid = "uid";
        public static final String token = "token";
        public static final String pkg = "pkg";
        public static final String svn = "svn";
        public static final String source = "source";
        public static final String aid = "aid";
        public static final String carrier = "carrier";
        public static final String h = "h";
        public static final String w = "w";
        public static final String model = "model";
        public static final String vn = "vn";
        public static final String vc = "vc";
        public static final String imsi = "imsi";
        public static final String imei = "imei";
        public static final String device = "device";
        public static final String ntt = "ntt";
        public static final String ssid = "ssid";
        public static final String mac = "mac";
        public static final String ts = "ts";
        public static final String vendor = "vendor";
        public static final String ua = "ua";
        public static final String cv = "cv";
        public static final String city = "city";
        public static final String ip = "ip";
        public static final String env = "env";
    }

    public static class SdkKey {
        //广点通
        public static String gdt_app_id;
        public static String gdt_feed;
        public static String gdt_bookrack;
        public static String gdt_video_feed;
        public static String gdt_date_coins;
        public static String gdt_prize_draw_bottom;
        public static String gdt_prize_draw_result;
        public static String gdt_sign;
        public static String gdt_news_content_3img;
        public static String gdt_news_content_bigimg;

        //头条
        public static String byte_dance_feed;
        public static String byte_dance_date_coins;
        public static String byte_dance_sign;
        public static String byte_dance_bookrack;
        public static String byte_dance_video_feed;
        public static String byte_dance_exciting_video;
        public static String byte_dance_novel_detail;
        public static String byte_dance_mini_video;
        public static String byte_dance_mini_video_list;
        public static String byte_dance_news_content_3img;
        public static String byte_dance_news_content_bigimg;
        public static String byte_dance_prize_draw_bottom;
        public static String byte_dance_prize_draw_result;
        public static String byte_dance_prize_draw_video;
        public static String byte_dance_novel_content_bottom;
        public static String byte_dance_novel_content_bigimg;
        public static String byte_dance_splash;
        /**
         * Unlike the fields above, these start as "", so they are non-null before assignment.
         */
        public static String bubble_popup = "";
        public static String bubble_popup_video = "";
        public static String signin_popup = "";
        public static String signin_popup_video = "";
        public static String chengjiu_popup_bigimage = "";
        public static String chengjiu_popup_video = "";
        //开宝箱奖励转奖励
        public static String transform_limit_Video;
        //开宝箱奖励重复点击  双倍奖励
        public static String novel_svideos_awardt_video;
        public static String clock_in_video;
        public static String novel_feed_award_video;
        public static String novel_mini_award_video;
        /**
         * The initial values are mixed: some are "" and others are null, so null checks still
         * matter.
         */
        public static String daily_active_video = "";
        public static String daily_active_bigimage;
        public static String exciting_video = "";
        public static String slot_machine_video;
        public static String slot_machine_result_pop_bigimage;
    }

}
