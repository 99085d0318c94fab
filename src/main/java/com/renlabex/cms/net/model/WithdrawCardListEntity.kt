/*
 * Groups withdrawal cards into three separate lists, and each list stays null until it is
 * assigned.
 */
package com.renlabex.cms.net.model

/**
 * 提现卡实体列表
 */
class WithdrawCardListEntity {
    var newList: List<WithdrawCardEntity>? = null /*新人卡*/
    var commonList: List<WithdrawCardEntity>? = null /*普通提现卡列表*/
    var activityList: List<WithdrawCardEntity>? = null /*活动卡列表*/
}
