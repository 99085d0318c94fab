/*
 * Sets out the home screen's presenter requests and the view callbacks that answer them. The
 * requests cover main content, a banner for a slot id, a rewards count, removing collected novels
 * given as one id string, and navigation. On the view side, each kind of result has a success
 * callback and a failure callback.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class HomeContentContract {
    interface Presenter {
        fun requestHomeData()
        fun requestHomeBanner(slotId: String)
        fun getRewardsNum()
        fun requestCollectDeleteData(novelIds: String?)
        fun intentActivity()
    }

    interface View {
        fun getHomeDataFail()
        /**
         * The content arrives as two separate mutable lists, hor and ver, rather than as one
         * combined list.
         */
        fun setHomeNovelData(hor: MutableList<NovelEntity>, ver: MutableList<NovelEntity>)
        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)
        fun getCollectDeleteDataFail()
        fun getHomeBannerSuc(result: List<NovelEntity>?)
        fun getHomeBannerFail()
        fun callbackRewardsNumSuc(result: String)
        fun callbackRewardsNumFail()
    }
}
