/*
 * Pairs a video-viewing presenter with its view. The presenter loads news by status, adds coins
 * for a URL, fetches ads and grants ad awards. The view gets news lists, progress, coin results,
 * share tips and ad results.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class VideoViewingContract {
    interface View {
        fun updateNewsList(result: List<NewsEntity>, isRefresh: Boolean)

        fun updateProgress(progress: Int)

        fun setVisibleProgress(status: Int)
        fun addCoins()
        fun addCoinsSuc(num: Int)
        fun setShareAddCoinsTips(isShow: Int)

        /**
         * Receives the type code, the CoinEntity and the NewsEntity together for showing an ad
         * dialog.
         */
        fun updataDialogAds(type: Int, coinsEntity: CoinEntity, result: NewsEntity)
        fun updataAdsSuc(result: MutableList<NewsEntity>)
        fun updataAdsFail()

    }
    interface Presenter {
        fun getNewsData(status: Int)
        fun addCoins(url: String)
        fun getAds()
        /**
         * Takes both a URL and the NewsEntity, unlike NewsListContract's addAdAward, which takes
         * only the entity.
         */
        fun addAdAward(url: String, entity: NewsEntity)
    }
}
