/*
 * Gathers the app's network endpoints as string constants, grouped into nested static classes by
 * feature area, with no methods or instance state. Entries are either absolute URLs (the top-level
 * bases, plus values built by joining a base with a path) or relative paths with no scheme or
 * host, which a caller must join to some base before use. Each base ends in "/" and most relative
 * paths do not start with one, so plain concatenation gives exactly one separator. Every `static
 * final` String here has a constant initializer, so Java copies its value into each class that
 * reads it, and editing one means recompiling those readers. The non-final statics are read at run
 * time and can be reassigned.
 */
package com.renlabex.cms.contract;

/**
 * 网络相关配置
 */

public class NetConfig {

    // 网络请求base URL: feedapi
    public static final String BASE_URL = "http://feedapi.hub-one.example/";

    // 网络请求base URL: https
    public static final String URL_USER_BASE = "https://api.hub-one.example/";

    /**
     * Payment gateway base. Pay.COIN_CONVERT_MEMBER_URL, Pay.ORDER_PAY_URL and Pay.VERIFY_PAY_URL
     * append gateway paths to it, so changing this host moves all three.
     */
    public static final String URL_PAY_BASE = "https://zx-pay.hub-two.example/";

    /**
     * Reporting base, used only by Other.URL_EVENT. Its trailing "/" joins directly to
     * "logCollection/..." with a single separator.
     */
    public static final String URL_REPORT_BASE = "http://report.hub-one.example/";

    /**
     * Page base for Pay.PAY_NOTES, which appends "BuyRecords" without a leading slash. That relies
     * on this trailing "/".
     */
    public static final String URL_PAY_NOTES_BASE = "http://app-h5.hub-two.example/";

    //红包、金币网络请求base URL
    public static final String HOME_BANNER_BASE_URL = "https://bs.hub-one.example/";

    /**
     * Mixes relative API paths, which need a base before use, with complete page URLs. A few of
     * the page URLs are non-final, so code can change them at run time; readers then see the
     * newest value rather than a value fixed when they were compiled.
     */
    public static class Other {
        /**
         * 初始化网络
         */
        public static final String INIT_URL = "http://feed.ssp.hub-one.example/app/v1/novel/info?appKey=YOUR_APP_KEY";
        /**
         * Relative path with no host, unlike INIT_URL just above, which already carries its own
         * host and query string.
         */
        public static final String APP_CONFIG = "app/v1/novel/lua";
        /**
         * 反馈功能
         */
        public static final String FEEDBACK_URL = "app/v1/user/feedback";
        /**
         * 金币功能
         */
        public static final String COINS_URL = "app/v2/novel/coins/rule";
        /**
         * 时间奖励领取
         */
        public static final String URL_AWARD = "app/v2/novel/timeAward/award";
        /**
         * 获取时间领取状态
         */
        public static final String URL_STATUS = "app/v2/novel/timeAward/getStatus";
        /**
         * 数据上报网络
         */
        public static final String URL_EVENT = URL_REPORT_BASE + "logCollection/log/v1/userLogCollection";

        /**
         * 关于我们地址
         */
        public static String ABOUT_US_URL = "https://newspool.hub-three.example/sspapiNovel/su/custom/app-a/aboutMe.html";

        /**
         * Not final, unlike USER_PROTOCOL_URL below, so any code may replace it at run time;
         * readers must fetch it when needed rather than cache it.
         */
        public static String PRIVACY_PROTOCOL_URL = "https://newspool.hub-three.example/sspapiNovel/su/custom/app-a/privacy.html";

        /**
         * Final and constant, so its value is compiled into every reader; a change here needs
         * those classes rebuilt.
         */
        public static final String USER_PROTOCOL_URL = "https://newspool.hub-three.example/sspapiNovel/su/custom/app-a/user.html";

        /**
         * Uses plain http, whereas the about, privacy and user pages above use https. It is also
         * non-final and can be reassigned.
         */
        public static String HELP_AND_FEEDBACK_URL = "http://newspool.hub-one.example/sspapiNovel/su/custom/app-b/help.html";

        /**
         * Non-final page URL; its value is whatever was last assigned, starting from this literal.
         */
        public static String FENLEI_URL = "http://newspool.hub-one.example/sspapiNovel/su/custom/app-b/privacy.html";

        //大额奖励动画地址
        public static String big_award = "";

        //步数数据
        public static final String URL_STEP_INFO = "app/v1/step/stepData";

        //同步数据
        public static final String URL_SYNC_STEP = "app/v1/step/syncStepData";

        //步数解析
        public static final String URL_NEXT_STEP = "app/v1/step/stepTransformData";

        //版本更新
        public static final String URL_USER_VERSION = URL_USER_BASE + "api/v1/version/";


    }

    /**
     * Web page addresses kept as mutable statics. MAKE_MONEY, WEB_URL_GLOD_DETAIL,
     * WEB_URL_CHANGE_DETAIL and WEB_URL_WITHDRAW_MATTERS_NEED have no initializer, so they are
     * null until some code assigns them. Callers reading them earlier get null and must guard
     * against it.
     */
    public static class H5 {
        /**
         * 赚钱H5地址
         */
        public static String MAKE_MONEY;
        /**
         * 赚金币明细
         */
        public static String WEB_URL_GLOD_DETAIL;
        /**
         * 金币变更明细
         */
        public static String WEB_URL_CHANGE_DETAIL;

        /**
         * 读书帮助
         */
        public static String WEB_URL_READ_HELP = "";

        /**
         * 读赚提现页面的文字需要字段
         */
        public static String WEB_URL_WITHDRAW_MATTERS_NEED;

        /**
         * 审核状态地址申请 q改成包名的16进制
         */
        public static String WEB_URL_APPLY_NOVELC = "http://app-h5.hub-two.example/ApplyNovelc?q=3502412a&key=";


    }


    /**
     * Home screen endpoints. Only HOME_BANNER_DATA_URL is absolute; the other paths need a base.
     */
    public static class Home {
        /**
         * Built from HOME_BANNER_BASE_URL, whose trailing "/" yields one separator before
         * "v2/ads". Because both parts are constants, the joined string is itself a compile-time
         * constant.
         */
        public static final String HOME_BANNER_DATA_URL = HOME_BANNER_BASE_URL + "v2/ads";
        /**
         * Relative path; the host comes from whichever base the caller joins it to.
         */
        public static final String HOME_DATA_URL = "app/v1/novel/booksWithTag";
        public static final String HOME_WEB_DATA_URL = "";
        /**
         * Relative path under the "app/v1/app" prefix rather than "app/v1/novel" like its
         * neighbours.
         */
        public static final String URL_EXIT = "app/v1/app/shake-hands";
        /**
         * 搜索热词接口
         */
        public static final String HOME_SEARCH_HOTS_URL = "app/v1/novel/hots";
    }

    /**
     * Ad reward and status paths, all relative.
     */
    public static class Ad {
        /**
         * Same path string as User.URL_USER_COIN. The two are separate constants, so editing one
         * leaves the other unchanged.
         */
        public static final String URL_USER_COIN = "app/v2/novel/userTaskAware";
        public static final String URL_AD_GET_STATUS = "app/v2/novel/getAdStatusNew";
        /**
         * Relative path under "app/v2/task", a prefix no other entry in this class uses.
         */
        public static final String URL_READ_COIN = "app/v2/task/kkz/storeCoin";
    }

    /**
     * 新闻相关url
     */
    public static class News {
        /**
         * 新闻获取新闻列表url
         */
        public static final String URL_NEWS_URL = "app/v2/novel/news/fetchWithVideoAndAds";
        /**
         * 查询收藏状态
         */
        public static final String URL_NEWS_QUERY_COLLECT = "api/v1/info/collectStatus";
        /**
         * 设置收藏
         */
        public static final String URL_NEWS_COLLECT = "api/v1/info/collect";
        /**
         * 取消收藏
         */
        public static final String URL_NEWS_UN_COLLECT = "api/v1/info/cancelCollect";

        /**
         * 获取资讯Tab列表
         */
        public static final String URL_NEWS_USERTABLIST = "api/v1/info/userTabList";

        /**
         * 资讯地址
         */
        public static final String URL_NEWS_CHANNEL = "v1/news/channels";

        /**
         * 获取tab列表
         */
        public static final String URL_NEWS_STOREINFOTAB = URL_USER_BASE + "api/v1/info/storeInfoTab";

        //阅读赚金币详情
        /**
         * 获取阅读金币量接口
         */
        public static final String URL_NEWS_AWARDDATA ="app/v2/info/getInfoAwardData";

        /**
         * 阅读金币上报接口
         */
        public static final String  URL_NEWS_STOREINFOCOIN ="app/v2/info/storeInfoCoin";

        /**
         * 奖励次数
         */
        public static final String URL_NEWS_TIMEAWARD = "app/v2/novel/timeAward/feed";

        /**
         * Same path as Novel.NOVEL_AWARD_URL; the two constants are independent copies of that
         * string.
         */
        public static final String URL_NEWS_AWARD = "app/v2/common/award";


    }


    /**
     * Each path here begins with "/", unlike the rest of the class. Plain concatenation with a
     * base that ends in "/" would therefore produce a double slash. Under URL resolution a leading
     * "/" also replaces any path on the base.
     */
    public static class Category {
        /**
         * Same path as CATEGORY_DATA_URL_V1 except for the version segment (v2 here, v1 there).
         */
        public static final String CATEGORY_DATA_URL = "/app/v2/novel/booksWithPin";
        public static final String CATEGORY_LIST = "/app/v1/novel/channels";
        public static final String CATEGORY_DATA_URL_V1 = "/app/v1/novel/booksWithPin";
        /**
         * Differs from CATEGORY_DATA_LIST_URL_V2 only in its version segment.
         */
        public static final String CATEGORY_DATA_LIST_URL = "/app/v1/novel/books";
        public static final String CATEGORY_DATA_LIST_URL_V2 = "/app/v2/novel/books";
    }

    /**
     * Reading history paths: one lists history, the other deletes it.
     */
    public static class History {
        public static final String HISTORY_HISTORY_URL = "app/v1/novel/history";
        /**
         * Delete path, with "del" placed before "history" rather than appended after it.
         */
        public static final String HISTORY_HISTORY_DELETER_URL = "app/v1/novel/del/history";
    }

    /**
     * Collection endpoints. COLLECT_DATA_URL and COLLECT_SAVE_OR_DELETE_DATA_URL share the path
     * "novel/collection" and differ only in version (v2 versus v1).
     */
    public static class Collect {
        public static final String COLLECT_DATA_URL = "app/v2/novel/collection";
        public static final String COLLECT_SAVE_OR_DELETE_DATA_URL = "app/v1/novel/collection";
    }

    /**
     * Holds a single entry with no path text.
     */
    public static class Welfare {
        public static final String WELFARE_CENTER_URL = "";

    }

    /**
     * Novel reading endpoints. The first three constants are absolute: one built on BASE_URL and
     * two on HOME_BANNER_BASE_URL. The rest are relative.
     */
    public static class Novel {
        /**
         * 小说列表
         */
        static String BASE_NOVEL_URL = "";
        /**
         * BASE_URL plus this path gives the same host and path as Other.INIT_URL, but without
         * INIT_URL's query string.
         */
        public static final String NOVEL_INIT_URL = BASE_URL + "app/v1/novel/info";
        /**
         * Coin record path on the banner host; NOVEL_REWARD_NUM_URL below uses the same base.
         */
        public static final String NOVEL_REWARD_URL = HOME_BANNER_BASE_URL + "v1/coin/record/call";
        public static final String NOVEL_REWARD_NUM_URL = HOME_BANNER_BASE_URL + "v1/coin/count";
        public static final String NOVEL_CATALOG_CHAPTER_URL = "app/v1/novel/chapters";
        public static final String NOVEL_CATALOG_CONTENT_URL = "app/v2/novel/content";
        /**
         * Same string as News.URL_NEWS_AWARD.
         */
        public static final String NOVEL_AWARD_URL = "app/v2/common/award";
        /**
         * Extends NOVEL_AWARD_URL's path with one more segment, "doublingAward".
         */
        public static final String NOVEL_DOUNLE_AWARD_URL = "app/v2/common/award/doublingAward";

        /**
         * Relative path starting with "apollo/" instead of the "app/" or "api/" prefixes used
         * elsewhere.
         */
        public static final String NOVEL_COMPLETE_TASK_URL = "apollo/v1/fiction/task/complete";
    }


    /**
     * Account, login, withdrawal and task endpoints. The auth entries below the first six are
     * joined to URL_USER_BASE here, while the first six are left relative.
     */
    public static class User {
        /**
         * Same value as Withdrawcfg.URL_USER_WITHDRAWCFG but not as Withdraw.URL_USER_WITHDRAWCFG.
         * The enclosing class chosen therefore decides which path is used.
         */
        public static final String URL_USER_WITHDRAWCFG = "api/v1/wdTypes";
        /**
         * Duplicates Withdrawcfg.URL_USER_WITHDRAWNUM.
         */
        public static final String URL_USER_WITHDRAWNUM = "api/v1/wdLimits";
        public static final String URL_USER_ONE_KEY_LOGIN = "api/v1/auth/fastLogin";
        public static final String URL_DEVEICE_LOGIN = "api/v1/auth/deviceLogin";
        public static final String URL_USER_PASSLOGIN = "api/v1/auth/phonePassLogin";
        public static final String URL_USER_RESETPASSWORD = "api/v1/auth/resetPass";


        /**
         * 短信验证码登录以及手机快捷登录
         */
        public static final String URL_USER_CODE_LOGIN = URL_USER_BASE + "api/v1/auth/phoneCodeLogin";
        /**
         * 发送验证码接口
         */
        public static final String URL_USER_SEND_CODE = URL_USER_BASE + "api/v1/auth/sendCode";
        /**
         * WX认证登录接口
         */
        public static final String URL_USER_WXLOGIN = URL_USER_BASE + "api/v1/auth/wxLogin";
        /**
         * 绑定手机号接口
         */
        public static final String URL_USER_BINDPHONE = URL_USER_BASE + "api/v1/auth/bindPhone";
        /**
         * WX绑定接口
         */
        public static final String URL_USER_BINDWX = URL_USER_BASE + "api/v1/auth/bindWx";
        /**
         * App暂存用户信息接口
         */
        public static final String URL_USER_SAVEUSERINFO = URL_USER_BASE + "api/v1/auth/storeUserInfo";

        /**
         * 读赚用户信息接口
         */
        public static final String URL_USER_GET_USERINFO_ = "app/v2/novel/userinfo";


        /**
         * 用户保存用户信息
         */
        public static final String URL_SAVE_USER_INFO = "app/v2/novel/saveUserInfo";


        /**
         * 用户阅读时长上报
         */
        public static final String URL_READ_TIME ="app/v1/novel/record/readTime";


        // 邀请码
        public static final String URL_INVITE_CODE = "app/v2/invite/storeCode";


        /**
         * 提现入口接口
         */
        public static final String URL_WITHDRAW = "api/v1/wd";
        /**
         * Same path as Ad.URL_USER_COIN.
         */
        public static final String URL_USER_COIN = "app/v2/novel/userTaskAware";


        /**
         * Relative path in the "app/v1/step/new" group, which no other constant uses.
         */
        public static final String URL_LOGIN_DIALOG_IMG = "app/v1/step/new/popupCfg";


        //日常任务列表
        public static final String URL_DAILY_LIST = "app/v1/step/dailyActivityList";

        //做日常任务
        public static final String URL_DO_DAILY = "app/v1/step/doDailyActivity";

    }

    /**
     * Relative "api/v1" paths for withdrawals and coins. Two of them repeat paths also found in
     * User.
     */
    public static class Withdrawcfg {
        public static final String URL_USER_REDPACKET = "api/v1/detail/redPacketDetail";
        public static final String URL_USER_STORECODE = "api/v1/award/storeCode";
        public static final String URL_USER_STPREFEEDADCOINS = "api/v1/coin/storeFeedAdCoins";
        /**
         * Relative path with no version-free variant anywhere else in the class.
         */
        public static final String URL_USER_WITHDRAWCASH = "api/v1/withdrawCash";
        public static final String URL_USER_WITHDRAWCFG = "api/v1/wdTypes";
        public static final String URL_USER_WITHDRAWNUM = "api/v1/wdLimits";
    }

    /**
     * Defines URL_USER_WITHDRAWCFG with a different path from User and Withdrawcfg. Callers must
     * name this class explicitly to get the "award/config" path.
     */
    public static class Withdraw {
        /**
         * 获取提现方式接口
         */
        public static final String URL_USER_WITHDRAWCFG = "app/v2/novel/award/config";
        /**
         * 提现绑定微信号接口
         */
        public static final String URL_USER_WITHDRAW_BIND_WX = "app/v2/novel/setWithdrawWx";
        /**
         * 提现金币转换为微信接口
         */
        public static final String URL_USER_CONVERSION_WX = "app/v2/novel/award/wx";
        /**
         * 提现金币转换为支付宝接口
         */
        public static final String URL_USER_CONVERSION_ALI = "app/v2/novel/award/ali";

        /**
         * 获取提现记录列表
         */
        public static final String URL_USER_WITHDRA_LIST = "app/v2/novel/award/withdrawCoinsListV2";

    }


    /**
     * Task, step, prize and activity paths, all relative.
     */
    public static class Task {

        /**
         * Relative "app/v2/novel" path on its own, apart from the commented group below.
         */
        public static final String URL_TASK_PREVIEW_INFO = "app/v2/novel/browserAwardData";
        /**
         * 新版任务列表
         */
        public static final String URL_TASK_NEWTASKLIST = "api/v1/userTask/newUserTaskList";
        /**
         * 日常任务列表
         */
        public static final String URL_TASK_DAILYTASKLIST = "api/v1/userTask/dailyUserTaskList";

        /**
         * 任务查询广告
         */
        public static final String URL_TASK_QUERYTASK = "api/v1/userTask/getAdStatus";

        /**
         * 签到记录
         */
        public static final String URL_TASK_GETSIGNLIST = "api/v1/signIn/getSignRecords";

        /**
         * 签到
         */
        public static final String URL_TASK_SIGNIN = "app/v3/novel/sign/signIn";

        /**
         * 签到页配置
         */
        public static final String URL_TASK_NAV_DESC = "api/v1/cfg/taskPageConfig";


        /**
         * 任务获取领取金币量接口
         */
        public static final String URL_TASK_ADD_COINS = "app/v2/novel/storeCoin";

        /**
         * Lists tasks together with their statistics; the path is under "app/v2/novel" despite the
         * "STEP" name.
         */
        public static final String URL_STEP_TASK_LIST = "app/v2/novel/taskListWithStat";

        /**
         * 阅读轮播图接口
         */
        public static final String URL_STEP_BUBBLE_LIST = "app/v1/step/bubbleList";

        /**
         * Same string as Other.URL_NEXT_STEP.
         */
        public static final String URL_STEP_TRANSFORM_DATA = "app/v1/step/stepTransformData";

        //领明细
        public static final String URL_STEP_PRIZE_DRAW = "app/v2/novel/stepPrizeDraw";

        //转盘信息
        public static final String URL_PRIZE_DRAW_INFO = "app/v2/novel/prizeDrawInfo";

        //转盘
        public static final String URL_PRIZE_DRAW = "app/v2/novel/prizeDrawV2";



        //老虎机中奖
        public static final String URL_SLOT_MACHINE_RECEIVE = "app/v1/activity/slot-machine/receive" ;

        //老虎机中奖历史
        public static final String URL_SLOT_MACHINE_RECEIVE_HISTORY = "app/v1/activity/slot-machine/history" ;

        //老虎机剩余时间
        public static final String URL_SLOT_MACHINE = "app/v1/activity/slot-machine" ;

        //任务中心活动
        public static final String URL_TASK_ACTIVITY_CENTER = "app/v1/activity/clock-in-match/info";



        //任务中心活动是否参与
        public static final String URL_TASK_ACTIVITY_JOIN = "app/v1/activity/take-part-in";

        //任务中心活动打卡
        public static final String URL_TASK_ACTIVITY_CLOCK_IN = "app/v1/activity/clock-in";

        //任务中心活动打卡明细
        public static final String URL_TASK_ACTIVITY_CLOCK_HISTORY = "app/v1/activity/clock-in/history";
    }


    /**
     * Membership and payment URLs. All are absolute except COIN_CONVERT_URL, and they come from
     * three different bases: BASE_URL, URL_PAY_NOTES_BASE and URL_PAY_BASE.
     */
    public static class Pay {
        /**
         * 会员中心地址
         */
        public static final String MEMBERCETER_URL = BASE_URL + "app/v2/novel/membConfig";

        /**
         * 购买记录
         */
        public static final String PAY_NOTES = URL_PAY_NOTES_BASE + "BuyRecords";
        /**
         * The only relative path in this class, so the caller must supply its host.
         */
        public static final String COIN_CONVERT_URL = "app/v2/novel/coins/convert";
        /**
         * Absolute gateway URL on URL_PAY_BASE, beside the order create and query URLs below.
         */
        public static final String COIN_CONVERT_MEMBER_URL = URL_PAY_BASE + "unifiedpay/gateway/createCoinOrder";

        //下订单接口
        public static final String ORDER_PAY_URL = URL_PAY_BASE + "unifiedpay/gateway/createOrder";
        //订单付款确认接口
        public static final String VERIFY_PAY_URL = URL_PAY_BASE + "unifiedpay/gateway/queryOrder";
    }

    /**
     * Video endpoints under both "app/v2" and bare "v1"/"v2" prefixes. URL_NEWS_STOREINFOTAB here
     * is relative, while News.URL_NEWS_STOREINFOTAB joins the same path to URL_USER_BASE.
     */
    public static class Video {
        /**
         * 视频频道列表(有缓存,服务端接口地址修改了)
         */
        public static final String URL_VIDEO_ChANNEL = "app/v2/novel/news/sVideos/channelsV2";

        /**
         * 视频分类列表页地址（无缓存存，新增了广告id和平台ID）
         */
        public static final String URL_VIDEO_LIST = "app/v2/novel/news/sVideos/listWithAds";

        /**
         * Relative path sharing the "sVideos" prefix with the channel and list paths above.
         */
        public static final String URL_VIDEO_SAVE_ChANNEL = "app/v2/novel/news/sVideos/collectChannel";



        /**
         * Api v2 :视频详情地址
         */

        public static final String URL_VIDEO_INFO = "app/v2/info/getVideoDetailData";

        /**
         * ApI v2 通知服务端阅读该视频有奖
         */
        public static final String URL_VIDEO_STOREVIDEOCOIN = "app/v2/info/storeVideoCoin";

        /**
         * Api v2 : 获取视频评赞数据
         */
        public static final String URL_VIDEO_PRAIES = "app/v2/novel/video/getVideoData";

        /**
         * Api v2 : 设置视频评赞
         */
        public static final String URL_SET_VIDEO_PRAIES = "app/v2/novel/video/setVideoData";

        /**
         * Api V2:
         * 获取评论列表 参数: 资讯id 页码,每页个数,传"sessionId"
         */
        public static final String URL_SET_VIDEO_COMMENT_LIST = "app/v2/novel/video/comment";

        /**
         * Api V2:
         * 获取评论列表 参数: 评论id 页码,每页个数,usrId ,sessionId
         */
        public static final String URL_SET_VIDEO_REPLY_LIST = "app/v2/novel/video/commentReply";


        /**
         * 视频频道列表(有缓存)
         */
        public static final String URL_NEWS_VIDEO_CHANNELS = "v2/videos/channels";
        /**
         * 视频列表(有缓存)
         */
        public static final String URL_NEWS_VIDEOS_FETCH_WITH_ADS = "v2/videos/fetchWithAds";
        /**
         * 视频列表(有缓存)
         */
        public static final String URL_NEWS_VIDEO_LIST = "v2/miniVideos/listWithAds";
        /**
         * 视频详情(有缓存)
         */
        public static final String URL_NEWS_VIDEO_INFO_V1 = "v1/videos/content";
        /**
         * Same as URL_NEWS_VIDEO_INFO_V1 except for the version segment.
         */
        public static final String URL_NEWS_VIDEO_INFO_V2 = "v2/videos/content";
        /**
         * 获取tab列表
         */
        public static final String URL_NEWS_USERTABLIST = "api/v1/info/userTabList";
        /**
         * 获取tab列表
         */
        public static final String URL_NEWS_STOREINFOTAB = "api/v1/info/storeInfoTab";
        /**
         * 获取tab列表
         */
        public static final String URL_NEWS_TABLIST = "api/v1/info/tabList";



    }


}
