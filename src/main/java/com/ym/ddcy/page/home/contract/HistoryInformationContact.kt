/*
 * Pairs a presenter that loads news for a status code with a view that gets the list, which may be
 * null, and an isRefresh flag.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.ad.upload.model.NewsEntity

class HistoryInformationContact {
    interface Presenter {
        fun getNewsData(status: Int)
    }

    interface View {
        fun updateNewsList(result: MutableList<NewsEntity>?, isRefresh: Boolean)
    }
}
