/*
 * MVP contract for a book's catalog: requestCatalogData takes bookId, num and page and answers
 * with getCatalogDataSuc or getCatalogDataFail.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCatalogEntity

/**
 * 目录
 */
class NovelCatalogContract {
    interface View {

        fun getCatalogDataSuc(result: NovelCatalogEntity?)

        fun getCatalogDataFail()

    }

    interface Presenter {

        fun requestCatalogData(bookId: String?, num: Int?, page: Int?)

    }
}
