/*
 * Mutable holder for one navigation tab, where every field starts as an empty string, zero, false
 * or null, so a blank instance is usable.
 */
package com.renlabex.cms.net.model

import com.renlabex.cms.ad.upload.model.NewsEntity

class HomeNavigationTabEntity {
    var icon_url = ""
    var title = ""
    var url = ""
    /**
     * isMine is a String, not a Boolean, so it must be checked by its text.
     */
    var isMine = ""
    var isClick = false
    var opentype = 0
    var sid = ""
    var slot_id = ""
    var awardCoins = 0
    var clk_tracking: List<String>? = null
    var appmodel_id = 0
    var delay = ""
    var deep_url_re = ""
    var timeTrigger = ""
    var incentive_level = ""
    var miniProgram: NewsEntity.MiniPro? = null //小程序
    var alert: String = "" //弹窗数据
    var deepLink: String = ""
    var alertRenderType: String = "" //弹窗渲染类型
}
