/*
 * Declares the contract for a news-details screen that lists articles, shows list and dialog ads,
 * and rewards reading with coins and a progress meter. The presenter fetches news pages and ads
 * and requests coins. The view receives success and failure callbacks for ads, new list items,
 * coin results and progress updates.
 */
package com.ym.ddcy.page.welfare.contract

import android.content.Context

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class NewsDetailsContract {
    /**
     * Ad results come back as a success or failure pair, updataAdsSuc or updataAdsFail.
     * updataDialogAds carries a type, a required CoinEntity and an optional NewsEntity.
     */
    interface View{
        /**
         * 更新新闻详情列表
         */
        fun updateNewsList(newsList: List<NewsEntity>, isClear: Boolean)

        /**
         * 更新广告
         */
        fun updataAdsSuc(newsList : List<NewsEntity>)

        /**
         * 更新弹窗广告
         */
        fun updataDialogAds(type: Int, adsC: CoinEntity, adsR: NewsEntity?)

        /**
         * 更新广告失败
         */
        fun updataAdsFail()

        /**
         * 增加金币
         */
        fun addCoins()

        /**
         * 增加金币成功
         */
        fun addCoinsSuc(num : Int)

        /**
         * 设置进度
         */
        fun updateProgress(num : Int)

        /**
         * 设置是否显示金额和进度
         */
        fun setVisibleProgress (isShow : Int)
        /**
         * 设置是否显示分享 领取金币
         */
        fun setShareAddCoinsTips(isSHow : Int)
    }
    interface Presenter{
       /**
        * setData is the only method that receives the Context and the View. The url and id strings
        * may be null.
        */
       fun setData(context: Context, view: View, urlType: String?, newsType: String?, url: String?, newsIDs: String?)

        /**
         * 展示加载广告
         */
        fun getAds()

        /**
         * 获取新闻数据
         */
        fun getNewsData(pageNum: Int)

        /**
         * 添加进度
         */
        fun addProgress (addNum : Int)

        /**
         * 获取金币
         */
        fun addCoins(adverSn: String)

        /**
         * 增加广告奖励
         */
        fun addAdAward(newsEntity: NewsEntity?)

        /**
         * subscribe takes a type key while unsubscribe takes none, so the implementer has to
         * remember what it subscribed to in order to undo it.
         */
        fun subscribe(type: String)

        fun unsubscribe()
    }
}
