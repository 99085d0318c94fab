/*
 * MVP contract for the detail screen: the Presenter pages a book's catalog by bookId, num and
 * page, loads a banner with no slot argument, requests category recommendations by channel and
 * paging, and removes collected novels. Each request has a success and a failure callback on the
 * View, and recommendations arrive through updataCatalogDataRecommendSuc.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * 详情
 */
class DetailsContrct {
    interface View {

        fun getCatalogDataSuc(result: NovelCatalogEntity?)

        fun getCatalogDataFail()


        fun setHomeBannerSuc(result: List<NovelEntity>?)

        fun setHomeBannerFail()

        fun updataCatalogDataRecommendSuc(result: List<NovelEntity>?)

        fun updataCatalogDataRecommendFail()

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()


    }

    interface Presenter {

        fun requestCatalogData(bookId: String?, num: Int?, page: Int?)

        fun getBanner()

        fun requestCategoryRecommendData(channel: String?, page: String?, num: String?)

        fun requestCollectDeleteData(novelIds: String?)



    }
}
