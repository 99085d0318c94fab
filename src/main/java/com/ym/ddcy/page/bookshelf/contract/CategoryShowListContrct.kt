/*
 * MVP contract for a filtered novel list: requestData takes channel, tag, paging and keyword
 * filters and answers through getDataSuc, with isRefresh passed back, or through getDataFail;
 * collection removal has its own success and failure pair.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class CategoryShowListContrct {
    interface View {

        fun getDataSuc(result: List<NovelEntity>, isRefresh: Boolean)

        fun getDataFail()

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()


    }

    interface Presenter {

        fun requestData(channel: String?, tag: String?, page: String?, num: String?, keyword: String?, isRefresh: Boolean)

        fun requestCollectDeleteData(novelIds: String?)



    }

}
