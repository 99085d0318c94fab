/*
 * A mutable, Serializable record for one feed entry, which may be a news item or an ad. It
 * combines content fields, ad click coordinates, lists of strings for each tracking event, and
 * download and deeplink state flags. It can also hold third-party SDK ad objects. Every property
 * has a default value, so an instance can be built empty and then filled field by field. The
 * companion constants give named codes for the integer fields `type`, `adType` and
 * `redPacketFlag`.
 */
package com.renlabex.cms.ad.upload.model

import android.content.Intent
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.Serializable

class NewsEntity : Serializable {

    /**
     * `tab_id` and `author_name` are non-null Strings, unlike most text fields here, so they read
     * as "" rather than null until they are assigned.
     */
    var tab_id: String = ""
    var rowKey: String? = ""
    var title: String? = ""
    var description: String? = ""
    var url: String? = ""
    var image_url: String? = ""
    var author_name: String = ""
    var slot_id: String? = ""
    var source: String? = ""
    var desc: String? = ""
    var opentype: Int = 0
    var date: String? = ""
    var duration: String? = ""
    var pubDate: String? = ""

    var delay: Int = 0
    var isStick: Int = 0
    var type: Int = 0
    var showParams: Map<String, String>? = null
    var playParams: Map<String, String>? = null
    var images: MutableList<String>? = null
    var big_images: List<String>? = null
    var imp_tracking: List<String>? = null
    var clk_tracking: List<String>? = null
    var image_render_type: Int = 0
    var videoSrc : VideoSrc? = null
    var miniProgram: MiniPro? = null
    // 好看视频
    var showFromFeed: List<String>? = null
    var playFromFeed: List<String>? = null

    var position: Int = 0
    var from: String? = ""
    var label: String? = ""
    var contentType: String? = ""    // 内容类型  1 视频   2图集 3

    var detailsType: Int? = 0   // 1 视频   2图集 3
    var newsDetailsType: Int? = 0  // 深度新闻的视频详情类型  1图文，2视频详情
    var newsType: Int? = 0
    //广告相关
    var clickId: String? = ""
    var clickViewUpX: String? = ""
    var clickViewUpY: String? = ""
    var clickViewDownX: String? = ""
    var clickViewDownY: String? = ""
    var clickUpX: String? = ""
    var clickUpY: String? = ""
    var clickDownX: String? = ""
    var clickDownY: String? = ""
    var shareType: String? = ""
    var shareUrl: String? = ""
    var ad_width: String? = ""
    var ad_height: String? = ""
    var adMarkImage: String? = ""
    var adMark: String? = ""
    var deepLink: String? = ""
    var explorerType: String? = ""
    // 广告
    var reqId: String? = ""
    var tabid: String? = ""
    var slot_ad_type: Int = 0
    var appmodel_id: Int = 0
    var deep_url_re: String? = ""
    var incentive_level: Int = 0
    var alert: String? = ""

    var cornerText: String? = ""   // 角标
    /**
     * The declaration continues two lines down. `autoPlay` is an Int that defaults to 0.
     */
    var autoPlay // autoPlay

            : Int = 0
    var videoAdBody: String? = ""
    var status: Int = 0
    var pk: String? = ""
    var pkg: String? = ""
    var sid: Int = 0
    var current_nums: String? = ""
    var quiet: Int = 0   // 静默下载

    //积分
    var coins: String? = ""   // 额外积分
    var read_num: String? = ""    // 阅读次数
    var read_coins: String? = ""    // 阅读积分
    var total_coins: String? = ""  // 总积分
    var total_read_coins: String? = ""  // 总阅读积分
    var awardLimit: String? = ""
    var awardCoins: String? = ""   // 阅读积分
    var ts: String? = ""
    var category: String? = ""       //分类信息
    /**
     * The default of 0 equals `NONE_REDPACKET`, and 1 equals `REDPACKET`.
     */
    var redPacketFlag: Int = 0
    var redPackageText: String? = ""

    var timeTrigger: String? = ""
    var alertRenderType: String? = ""
    var award_limit: String? = ""

    /**
     * These flags keep their spellings as they stand and all start false. They are runtime state,
     * not content.
     */
    var isDowanload: Boolean = false
    var isPlaying: Boolean = false
    var isClick: Boolean = false
    var isShow: Boolean = false
    var isDowanloaded: Boolean = false
    var progress: String? = ""
    var newProgress: Int? = 0
    var sourceUrl: String? = ""
    /**
     * dsp相关
     */
    var isDowanloadSuc: Boolean = false
    var isDeeplinkSuc: Boolean = false
    var intent: Intent? = null
    var isInstall: Boolean = false

    var installSucc: List<String>? = null
    var appActiveSucc: List<String>? = null
    var startInstall: List<String>? = null
    var downloadSucc: List<String>? = null
    var startDownload: List<String>? = null
    var deeplinkSucc: List<String>? = null
    /**
     * This starts as an empty mutable list rather than null, so callers can add indices without a
     * null check.
     */
    var trackFailIndex: MutableList<Int> = mutableListOf() // 监控失败时的索引记录


    /**
     * SDK 广告相关
     */
    var nativedAd: TTNativeAd? = null
    var icon_url: String? = null
    /**
     * The type Int is inferred. Its default of 0 matches none of the `AD_TYPE_*` constants, which
     * run from 1 to 9.
     */
    var adType = 0
    var feedAd: TTFeedAd? = null

    var adView: NativeUnifiedADData? = null

    /**
     * Leaves every property at its declared default.
     */
    constructor() {

    }

    /**
     * Only `title` is set. Everything else keeps its default.
     */
    constructor(title: String?) {
        this.title = title
    }

    /**
     * Groups a video's URLs with one list of strings for each load and play event. Each list is
     * null until assigned.
     */
    class VideoSrc : Serializable {
        var videoURL: String? = null
        var loadStart: List<String>? = null
        var loadSuccess: List<String>? = null
        var loadFail: List<String>? = null
        var playStart: List<String>? = null
        var playComplete: List<String>? = null
        var playCancel: List<String>? = null
        var followVideoURL: String? = null
        var followVideoImage: String? = null
        var followVideoH5: String? = null
    }

    /**
     * Declares no members.
     */
    class Track : Serializable

    class MiniPro : Serializable {
        var miniPath: String? = ""
        var miniId: String? = ""
        var appId: String? = ""

    }



    /**
     * `type` codes are not a contiguous range: 0, 2, 3, 5, 118, 119, 126 and 141. `TYPE_NEWS` is
     * 0, the default for `type`.
     */
    companion object {
        const val AD_TYPE_SDK = 1   // 第三方SDK
        const val AD_TYPE_URL = 2   // URL类型
        const val AD_TYPE_API = 3   // 自建的SDK
        const val AD_TYPE_SHARE = 4 // 分享类广告
        const val AD_TYPE_WAKEUP = 5 // 原生跳转和快投类
        const val AD_TYPE_DOWNLOAD = 6  // 下载类型
        const val AD_TYPE_APPMODEL = 7  // APPMODEL 类型
        const val AD_TYPE_MINI_PROGRAM = 8  // 小程序
        const val AD_TYPE_VIDEO = 9  // 视频类型
        //type 值
        const val TYPE_NEWS = 0
        const val TYPE_DSP_AD = 5
        const val TYPE_FEED_AD = 118
        const val TYPE_GDT_AD = 141
        const val TYPE_PUMA_AD = 126
        const val TYPE_CMS_AD = 3
        const val TYPE_VIDEO = 2
        const val TYPE_SOGOU_AD = 119
        const val REDPACKET = 1  //有红包
        const val NONE_REDPACKET = 0  //无红包
    }

    /**
     * The `feedAd` property already produces a JVM getter named `getFeedAd()`. Renaming this
     * function to `feedAdFn` avoids a platform declaration clash, and it returns the same value.
     */
    @JvmName("feedAdFn") fun getFeedAd() = feedAd
    /**
     * The JVM name `setAdViewFn` avoids clashing with the generated setter of `adView`. It assigns
     * the property directly.
     */
    @JvmName("setAdViewFn") fun setAdView(v: NativeUnifiedADData?) { adView = v }
}
