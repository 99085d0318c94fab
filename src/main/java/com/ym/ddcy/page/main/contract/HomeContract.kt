/*
 * Declares the home screen's view and presenter interfaces. The presenter loads the sign-in
 * status, the navigation tabs, the sign-in award, the sign-in dialog ad, pages of news and the
 * doubled reward. It reports each result, or each failure, through the matching view callback, and
 * the view also receives refresh-indicator updates.
 */
package com.ym.ddcy.page.main.contract

import com.renlabex.cms.net.model.HomeNavigationTabEntity

class HomeContract {

    interface View {
        /**
         * HomePresenter passes true after every news response, whether it succeeded or failed.
         */
        fun setRefreshEnabled(isRefresh: Boolean)

        fun setNavigation(result: List<HomeNavigationTabEntity>)

        /**
         * Receives null when the status request fails, so the view hears back either way.
         */
        fun setDateCoinsView(entity: com.renlabex.cms.net.model.DateCoins?)


        fun setRefreshing(isRefresh: Boolean)

        /**
         * mRefresh carries the flag that was given to getNewsData, so the view can tell a refresh
         * from an appended page.
         */
        fun updateNewsList(dataList: List<com.renlabex.cms.ad.upload.model.NewsEntity>, mRefresh: Boolean)


        /**
         * 签到返回结果
         * @param result
         */
        fun onDateCoinsSuc(result: com.renlabex.cms.net.model.CoinEntity)

        /**
         * 签到错误结果
         * @param errorCode
         * @param errorMsg
         */
        fun onDateCoinsFail(errorCode: String, errorMsg: String)

        /**
         * 双倍金币返回结果
         * @param result
         */
        fun onDateDoubleCoinsSuc(result: com.renlabex.cms.net.model.CoinEntity?)

        /**
         * 双倍金币错误结果
         *
         */
        fun onDateDoubleCoinsFail()

        /**
         * 显示签到弹窗广告
         * @param data
         */
        fun showDialogDateCoin(data: com.renlabex.cms.ad.upload.model.NewsEntity?)


        /**
         * 更新签到金币
         */
        fun updateCoins()

        fun isRefreshEnabled(): Boolean
    }

    interface Presenter{
        /**
         * 获取签到状态
         */
        fun getDateCoins()

        /**
         * 获取导航信息
         */
        fun getTab()

        /**
         * 签到
         */
        fun award()

        /**
         * 获取签到弹窗广告
         */
        fun getDateCoinAds()

        /**
         *  获取新闻列表数据
         * @param isRefresh 是否是刷新
         */
        fun getNewsData(isRefresh: Boolean)

        /**
         * 签到双倍
         */
        fun doublingAward(sessionId: String)

    }
}
