/*
 * MVP contract for the collection screen: the Presenter loads collected novels, reading history, a
 * gift-box slot, navigation tabs and a banner slot, and removes collected novels. Most View
 * methods come in success and failure pairs. History either shows one NovelEntity or hides its
 * view, and navigation tabs arrive through updateNavigationData with no failure counterpart.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class CollectContrct {
    interface View {

        fun getCollectDataSuc(result: List<NovelEntity>?)

        fun getCollectDataFail()

        fun setHistroryView(result: NovelEntity)

        fun setHistoryViewGone()

        fun updateCollectGiftBoxSuc(result: List<NovelEntity>?)

        fun updateCollectGiftBoxFail()

        fun updateNavigationData(result: List<HomeNavigationTabEntity>?)

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()

        fun getCollectBannerSuc(result: List<NovelEntity>?)

        fun getCollectBannerFail()


    }

    interface Presenter {

        fun requestCollectData()

        fun getHistory()

        fun requestCollectGiftBox(slotId: String?)

        fun getTab()

        fun requestCollectDeleteData(novelIds: String?)

        fun requestCollectBanner(slotId: String?)
    }
}
