/*
 * Pairs a presenter that loads tagged novel lists and collects novels with a view that gets split
 * lists or failures.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class HomeTagContract {
    interface Presenter {
        /**
         * Paging values come in as nullable strings here, while requestCategoryDataV1 takes a
         * single nullable Int instead.
         */
        fun requestCategoryData(channel:String?,page:String?,num:String?,isRefresh:Boolean)
        fun requestCategoryDataV1(pin: Int?)
        fun requestCollectData(novelIds: String?)
    }

    interface View {
        /**
         * horList is read-only but verList is mutable, so only the second list can be changed in
         * place by the view.
         */
        fun getCategoryDataSuc(horList: List<NovelEntity>, verList: MutableList<NovelEntity>, isRefresh: Boolean)

        fun getCategoryDataFail()

        fun getCollectDataSuc(result: NovelCollectEntity?)

        fun getCollectDataFail()

    }
}
