/*
 * MVP contract for the reader: the Presenter loads the catalogue, updates the chapter index,
 * fetches chapter content with an isNext flag, exchanges coins and collects a book. The View
 * receives the catalogue, an index, and content together with isNext and isHasAd, while updataView
 * takes only a success flag.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelContentEntity

class ReadBookContract {
    interface View {

        fun updataView(isSuc: Boolean)

        fun setCatalogueView(result: NovelCatalogEntity)


        fun setCatalogueIndex(index: Int)

        fun setNovelContentData(data: NovelContentEntity, isNext: Boolean, isHasAd: Boolean)
    }

    interface Presenter {

        fun updateChapterIndex(index: Int)

        fun requestCatalogue(bookId: String)

        fun getNovelContentData(bookId: String, isNext: Boolean)

        fun coinsExchange(coins: String?, level: String?, bookId: String?)

        fun collect(bookId: String)


    }
}
