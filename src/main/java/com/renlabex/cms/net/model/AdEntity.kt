/*
 * Carries one ad's settings as mutable fields, filled once from the primary constructor's
 * parameters in the init block. The companion object holds integer codes for ad open types,
 * red-packet flags and feed item types.
 */
package com.renlabex.cms.net.model

import com.renlabex.cms.ad.upload.model.NewsEntity

class AdEntity constructor(
    openType: Int,
    sid: String,
    title: String,
    url: String,
    awardCoins: Int,
    slot_id: String,
    appmodel_id: Int,
    delay: String,
    deep_url_re: String,
    timeTrigger: String,
    incentive_level: String,
    alert: String,
    alertRenderType: String,
    deepLink:String,
    miniProgram: NewsEntity.MiniPro?

) {


    /**
     * The ad type codes are not in numeric order, so share (4) is listed after wakeup (5), and 5
     * is followed by 6 and 7.
     */
    companion object {

        const val AD_TYPE_SDK = 1
        const val AD_TYPE_URL = 2
        const val AD_TYPE_API = 3
        const val AD_TYPE_WAKEUP = 5
        const val AD_TYPE_DOWNLOAD = 6 // 下载
        const val AD_TYPE_SHARE = 4
        const val AD_TYPE_APPMODEL = 7 // app内跳转
        const val AD_TYPE_MINI_PROGRAM=8 // 小程序
        const val AD_TYPE_VIDEO=9 // 视频

        const val REDPACKET = 1
        const val NONE_REDPACKET = 0

        const val TYPE_CMS_AD = 3
        const val TYPE_NEWS = 0
        const val TYPE_VIDEO = 2
        const val TYPE_FEED_AD = 118
        const val TYPE_GDT_AD = 141
        const val TYPE_SOGOU_AD = 119 // 搜狗信息流
        const val TYPE_PUMA_AD = 126  //Puma信息流
        const val TYPE_DSP_AD = 5


    }

    /**
     * This is separate from openType below, and the init block never sets it, so it stays 0 unless
     * assigned later.
     */
    var opentype = 0
    var sid = ""
    var title = ""
    var deepLink=""
    var url = ""
    var slot_id = ""
    var delay = ""
    var deep_url_re = ""
    var timeTrigger=""
    var incentive_level=""
    var alert=""
    var alertRenderType=""

    var openType = 0   // 开屏类型: 1.sdk  2.clickurl 3.api请求
    var awardCoins = 0
    var appmodel_id=0
    var miniProgram:NewsEntity.MiniPro?=null



    /**
     * Copies all fifteen constructor parameters into their properties. They are plain parameters,
     * not val, so without this copy they could not be reached after construction.
     */
    init {
        this.openType = openType
        this.sid = sid
        this.title = title
        this.url = url
        this.awardCoins = awardCoins
        this.slot_id = slot_id
        this.appmodel_id=appmodel_id
        this.delay=delay
        this.deep_url_re=deep_url_re
        this.timeTrigger=timeTrigger
        this.incentive_level=incentive_level
        this.alert=alert
        this.alertRenderType=alertRenderType
        this.miniProgram=miniProgram
        this.deepLink=deepLink

    }

}
