/*
 * Lets a news-list presenter and its view drive each other in both directions. The presenter loads
 * news by status, grants ad awards and asks for dialog ads. The view shows lists, refresh state
 * and dialog ads, and also exposes its own state through getNewsCount, getList and
 * isRefreshEnabled. Both sides declare subscribe and unsubscribe.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class NewsListContract {
    interface View {
        fun updateNewsList(dataList: MutableList<NewsEntity>, mRefresh: Boolean)

        /**
         * The position, the refresh flag and counts are passed together, so the view can update
         * part of the list.
         */
        fun updateView(position: Int, mRefresh: Boolean, counts: Int)
        fun setRefreshing(isRefresh: Boolean)
        fun setRefreshEnabled(isRefresh: Boolean)
        fun setDataStatus(status: Int)
        fun getNewsCount(): Int
        fun getList(): MutableList<NewsEntity>
        fun isRefreshEnabled(): Boolean
        fun subscribe()
        fun unsubscribe()
        /**
         * Carries the CoinEntity given to getDialogAds back with the resulting NewsEntity and a
         * type code.
         */
        fun updataDialogAds(type: Int, coinsEntity: CoinEntity, result: NewsEntity)
    }
    interface Presenter {
        fun getNewsData(status: Int)
        fun addAdAward(entity: NewsEntity)
        fun getDialogAds(coinsEntity: CoinEntity)
        fun subscribe()
        fun unsubscribe()
    }
}
