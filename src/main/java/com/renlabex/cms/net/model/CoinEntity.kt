/*
 * Holds a coin and reward state as mutable fields with zero or empty defaults. The companion
 * object lists numeric type codes for reward scenes.
 */
package com.renlabex.cms.net.model

class CoinEntity {
    var token: String? = ""
    var coins = 0
    var seconds = 0
    var progress = 0  // 进度
    var status = 0
    var showCoinSwitch = 0
    var availableCoins = 0
    var todayCoins = 0
    /**
     * cash and redPacket are Float amounts, unlike the Int coin counts above.
     */
    var cash = 0f
    var redPacket = 0f  // 红包金额
    var prizeDraw = 0
    var prizeDrawIndex = 0
    var sessionId: String? = ""
    var id: String? = ""
    var leftAward: String? = ""
    var isStop=0
    /**
     * canClose defaults to 1, while isStop and the other flags default to 0.
     */
    var canClose=1
    var redPacketNum:String?=""
    var invite_code:String?=""   // 邀请码
    var isExtAward: Int? = 0
    var continueNum: Int? = 0
    var extCoins: Int? = 0


    /**
     * These codes are declared without const and mix types. Those with an L suffix are Long and
     * the rest are Int, so comparing one with a value of the other type needs an explicit
     * conversion.
     */
    companion object {

        /**
         * 新闻详情页的红包
         */
        val NEWS_DETAIL_TYPE = 200L
        /**
         * 视频播放页的红包
         */
        val VIDEO_DETAIL_TYPE = 211
        /**
         * 外接SDK调用
         */
        val EXTERNAL_SDK_AD_TYPE = 201
        /**
         * 短视频红包
         */
        val SHORT_VIDEO = 256
        /**
         * 短视频
         */
        val SHORT_VIDEO_ = 258L
        /**
         * 短视频
         */
        val SHORT_VIDEO_SHORT = 263L

        /**
         * 小视频
         */
        val SHORT_VIDEO_SMALL = 262

        /**
         * 成就任务
         */
        val ACHIEVEMENT = 267L
        /**
         * 奖励气泡
         */
        val REWARD_BUBBLES = 264L
        /**
         * 兑换金币
         */
        val REWARD_EXCHANGE = 265L
        /**
         * 奖励翻倍
         */
        val REWARD_DOUBLE = 261L
        /**
         * 原生金币任务
         */
        val NATIVE_TASK = 266L

        /**
         * 新人任务
         */
        val NEW_USER = 269L


    }

}
