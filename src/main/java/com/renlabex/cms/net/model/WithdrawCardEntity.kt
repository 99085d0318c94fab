/*
 * Holds one withdrawal card as mutable nullable properties whose defaults are zero or empty
 * strings rather than null.
 */
package com.renlabex.cms.net.model

/**
 * 提现卡
 */
class WithdrawCardEntity {
    var id: Int?=0
    var coins: String?=""
    var cash: String?=""
    var subTitle: String?=""
    var type: Int?=0
    var canWd: Int?=0
    var currentProgress: Int?=0
    var totalProgress: Int?=0
    var desc: String?="" /* 提现卡描述*/
    var reason: String?=""
    var content: String?=""
}
