package com.renlabex.cms.net.model.data

/**
 * 金币兑换规则
 */
class CoinsEntity {
    var coins: String? = ""
    var level: String? = ""
    var hide: Boolean = false
}
