/*
 * Declares the step page exchange: the presenter stores and syncs step counts, tracks the next
 * step threshold and a video flag, handles chest rewards, ads, bubbles and tasks, and binds or
 * releases the step service with the page lifecycle. The view draws progress, ads, tasks, bubbles,
 * descriptions, coin results and draw failures.
 */
package com.ym.ddcy.page.user.contract

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.BubbleEntity
import com.renlabex.cms.net.model.StepEntity

/**
 * 记步
 */
class StepContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 更新本地步数
         */
        fun updateStepCount(count:Int)

        fun onInitStep(todayStep: String)

        fun getNextStep(stepCount: Int)

        /**
         * In StepPresenter this getter and getForcePlayVideo return values cached by a successful
         * getNextStep, so call getNextStep first.
         */
        fun getNextStepCount():Int

        fun getForcePlayVideo():Int

        //获取宝箱对应步数
        fun getStepProgressConfig()

        //领取宝箱金币
        fun draw()

        //获取宝箱探头上的广告图片
        fun getTopAd()

        fun getAds()

        //获取当前步数
        fun getTodayStep()

        //同步用户当前步数
        fun syncStepCount(stepCount: Int)

        //获取任务列表
        fun getTaskList()

        //页面resume后绑定计步服务
        fun onResume()

        //页面onDestroy后关闭后台服务
        fun onDestory()

        //获取底部广告
        fun getBottomAd()

        fun getBubbleList(totalSetp:String)

        /**
         * In StepPresenter this resets the stored step number, shows a dialog chosen by the video
         * flag, then fetches the next threshold.
         */
        fun addStepCountCoins(stepCount:Int)
    }

    /**
     * View
     */
    interface View {

        /**
         * 获取成功后将数据回显并显示
         */
        fun updateStepProgress(todayStep: Int,awardCount:Int)

        //设置首页广告位数据
        fun setTopAdView(entity: NewsEntity)

        //更新底部列表数据
        fun updateTaskView(data: List<NewsEntity>)

        //绘制步数和板子视图
        fun initStepProgress(data: StepEntity)

        fun updateDesc(nextStep :String)

        fun setBottomAdView(entity: NewsEntity)

        fun updateNavigation(data: List<NewsEntity>)

        fun setBubbleData(data: List<BubbleEntity>)

        fun addCoinsSuc(coins: Int)

        fun drawFail(msg: String)
    }
}
