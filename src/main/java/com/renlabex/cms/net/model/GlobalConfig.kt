/*
 * Defaults apply until overwritten: the home tab starts as the string "6", flags as 0, text fields
 * as empty strings and the lists and ad config as null.
 */
package com.renlabex.cms.net.model

/**
 *服务端初始化时的其他相关配置
 */
class GlobalConfig {
    var default_tab: String = "6" // 首页默认的tab
    var wxName: String =""
    var ad_sdk_cfg: AdSdkCfg? = null
    var novel_read_award_desc: String = ""   // 奖励描述
    var first_login_img: List<String>? = null
    var force_login: Int = 0
    var home_signin:Int=0
    var kkz_award_render_type = 0
}
