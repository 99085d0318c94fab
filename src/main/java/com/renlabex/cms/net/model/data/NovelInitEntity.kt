package com.renlabex.cms.net.model.data

import com.renlabex.cms.net.model.GlobalConfig

/**
 * 配置接口数据实体类
 */
class NovelInitEntity {
    /**
     * The welfareCenterUrl, coinUrl, inviteUrl and aboutUs fields here are separate from the
     * WebUrl fields of the same names, and nothing keeps the two in sync.
     */
    var global_config: GlobalConfig? = null
    var h5_url: WebUrl? = null
    var slotIds: SlotIds? = null
    /**
     * When switch is null, superMasterTab's default of 1 never applies, so check switch for null
     * first.
     */
    var switch: Switch? = null
    var help: String? = "" /*帮助中心*/
    var aboutUs: String? = "" /*关于我们*/
    /**
     * bannerSlotId also exists in SlotIds, and the two values are independent.
     */
    var bannerSlotId: String? = "" /*banner广告位*/
    var agreement: String? = "" /*用户协议*/
    var cate: String? = "" /*分类*/
    var big_award: String? = "" /*大奖*/
    var welfareCenterUrl: String? = "" /*福利中心*/
    var coinUrl: String? = "" /*金币*/
    var newHelpUS: String? = "" /*新帮助中心*/
    var inviteUrl: String? = "" /*邀请*/
    /**
     * Every String here is nullable despite its empty default, so callers still need null checks.
     */
    var lua: String? = ""
    var md5: String? = ""




    class WebUrl {
        var task_hall: String? = "" /*任务大厅*/
        var share_ad_desc: String? = "" /*分享任务描述*/
        var about: String? = "" /*关于我们*/
        var expect_award: String? = "" /*预期奖励*/
        var invite: String? = "" /*邀请规则*/
        var invite_help: String? = "" /*邀请帮助*/
        var read_help: String? = "" /*阅读帮助*/
        var welfareCenterUrl: String? = "" /*福利中心*/
        var task_center: String? = "" /*任务中心*/
        var about_us: String? = "" /*关于我们*/
        var video: String? = "" /*视频地址*/
        var share_invite: String? = "" /*分享邀请*/
        var user_agreement: String? = "" /*用户协议*/
        var user_level: String? = "" /*用户等级*/
        var glod_detail: String? = "" /*金币明细*/
        var change_detail: String? = "" /*兑换明细地址*/
        var activity_center: String? = "" /*活动中心*/
        var walking_description: String? = "" /*走路金币描述*/
        var individuation: String? = "" /*个性化设置*/
        var pointsEarned: String? = "" /*赚金币*/
        var matters_need: String? = "" /*注意事项*/
        var awardHelpUrl: String? = "" /*奖励*/
        var super_team: String? = "" /*徒弟*/
        var ActivityRulesUrl: String? = "" /*活动*/
        var inviteUrl: String? = "" /*邀请*/
        var coinUrl: String? = "" /*金币*/
        var aboutUs: String? = "" /*我们*/
        var achievementUrl: String? = "" /*成就*/
        var lookUrl: String? = ""
    }


    class SlotIds {
        var bannerSlotId: String? = ""
        var manSlotId: String? = "" /*信息流男*/
        var womanSlotId: String? = "" /*信息流女*/
        var baoPingSlotId: String? = "" /*插屏广告*/
        var collectSlotId: String? = "" /*签到广告*/
        var kaipinSlotId: String? = "" /*开屏广告*/
        var detailSlotId: String? = "" /*详情*/
    }

    //超级大师相关的取得进入超级大师
    class Switch {
        var superMasterTab = 1
    }
}
