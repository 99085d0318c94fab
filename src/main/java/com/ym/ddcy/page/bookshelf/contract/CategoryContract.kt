/*
 * MVP contract for the category screen: the Presenter requests a category page, a banner for a
 * slot id and the removal of collected novels, and the View receives one success or failure
 * callback for each. The isRefresh flag given to requestCategoryData is handed back in
 * getCategoryDataSuc.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * book分类
 */
class CategoryContract {


    interface View {


        /**
         * CategoryPersenter passes the same list as both horList and verList.
         */
        fun getCategoryDataSuc(horList: List<NovelEntity>, verList: List<NovelEntity>, isRefresh: Boolean)

        fun getCategoryDataFail()

        fun setHomeBannerSuc(result: List<NovelEntity>)

        fun setHomeBannerFail()

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()

        fun getCollectBannerSuc(result: List<NovelEntity>?)

        fun getCollectBannerFail()

    }

    interface Presenter {

        fun requestCategoryData(channel: String?, page: String?, num: String?, isRefresh: Boolean)

        fun requestBanner(slotId: String)

        fun requestCollectDeleteData(novelIds: String?)

    }
}
