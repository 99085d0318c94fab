/*
 * Pairs a presenter that requests hot-search data for an optional page number with a view that
 * gets the result or a failure.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.data.NovelSearchHotEntity

class HomeHeadSearchContract {
    interface Presenter {
        fun requestHeadSearchData(page: Int?)
    }

    interface View {
        fun getHeadSearchSuc(result: NovelSearchHotEntity)
        fun getHeadSearchFail()
    }
}
