package com.renlabex.cms.net.model

/**
 * 日常活跃任务
 */
class DailyEntity {
    var id: String? = ""
    var title: String? = ""
    var description: String? = ""
    var btnText: String? = ""
    var iconUrl: String? = ""
    var coins = 0
    var duration: Long? = 0
    var status: Int? = 0
}
