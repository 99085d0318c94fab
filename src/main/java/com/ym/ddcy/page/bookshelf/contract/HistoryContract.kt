/*
 * MVP contract for reading history: fetch, add by book and chapter id, and delete by book id.
 * Fetch and delete report success or failure to the View, while adding has no View callback.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelEntity

/**
 * 历史
 */
class HistoryContract {
    interface View {


        fun getHistoryDataSuc(result: List<NovelEntity>?)

        fun getHistoryDataFail()

        fun getHistoryDeleteSuc()

        fun getHistoryDeleteFail()

    }

    interface Presenter {
        fun requestHistoryData()

        fun requestHistoryAddData(bookid: String?, chapterId: String?)

        fun requestHistoryDeleteData(bookid: String?)

    }
}
