/*
 * Pairs a search presenter with a view that gets results and a second list, or a failure, and
 * removes collected novels by id.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class SearchResultContract {
    interface Presenter {
        /**
         * Every query argument is a nullable string; only isRefresh is non-null.
         */
        fun requestData(channel: String?, tag: String?, page: String?, num: String?, keyword: String?, isRefresh: Boolean)

        fun requestCollectDeleteData(novelIds: String?)
    }

    interface View {
        /**
         * The result list may be null and is mutable; remmendResult is a separate, read-only,
         * nullable list.
         */
        fun getDataSuc(result: MutableList<NovelEntity>?, remmendResult: List<NovelEntity>?, isRefresh: Boolean)

        fun getDataFail()

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()

    }
}
