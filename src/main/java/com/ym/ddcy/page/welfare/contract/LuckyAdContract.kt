/*
 * Declares the two sides of a prize-wheel screen, with no behaviour of its own. View lists what
 * the screen must render: draw progress, an ad, auto mode, the wheel spin, tips, a countdown and
 * result dialogs. Presenter lists the requests the screen sends: ads, info, the spin flag, prize
 * settlement and step rewards.
 */
package com.ym.ddcy.page.welfare.contract

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.PrizeDrawEntity
import com.renlabex.cms.net.model.PrizeDrawList

class LuckyAdContract {
    interface View {

        /**
         * 显示进度
         */
        fun setProgressView(num: Int, data: List<PrizeDrawList>)

        /**
         * 设置广告view
         */
        fun setAdView(newsEntity: NewsEntity?, advertisementId: String)

        /**
         * 开始 暂停自动
         */
        fun setAutoView(isAuto: Int)

        /**
         * 开始转动转盘
         */
        fun startTurntable(prizeDrawIndex: Int)

        /**
         * 设置tips
         */
        fun setTipsView(stepPrizeDrawNums: Int, currentStepPrizeDrawNums: Int)
        /**
         * 设置倒计时
         */
        fun setTimer(second: Long)
        /**
         * 显示dialog
         */
       fun showDialogCoins(currentGetNum: Int, prizeDrawIndex: Int,  isShowMoreCoins: Boolean , prizeDrawEntity: PrizeDrawEntity?)

       /**
        * Card-prize counterpart of showDialogCoins: it takes the same wheel index and optional
        * draw entity, but no coin count.
        */
       fun showDialogCard(prizeDrawIndex: Int, prizeDrawEntity: PrizeDrawEntity?)
       /**
        * Both arguments are strings, matching the first two parameters of Presenter.stepPrizeDraw.
        */
       fun showBoxDialog(stepPrizeDrawNum: String, stepPrizeDrawId: String)
    }

    /**
     * getIsAnim reads and setIsAniming writes a single spin-in-progress flag that the implementer
     * holds.
     */
    interface Presenter{
        /**
         * 请求广告
         */
        fun getAds(advertisementId : String)
        /**
         * 请求数据
         */
        fun getInfo()
        /**
         * 转盘是否在动
         */
        fun getIsAnim () :Boolean
        /**
         * 设置转盘是否在动
         */
        fun setIsAniming(isAniming :Boolean)
        /**
         * 转盘动完
         */
        fun prizewinning()
        /**
         * 达到 n 次 领取奖励
         */
        fun stepPrizeDraw (stepPrizeDrawNum: String, stepPrizeDrawId: String, compExceedDay: String)

        /**
         * 显示弹窗
         */
        fun showDialog()
    }
}
