/*
 * Groups the view and presenter interfaces for the ad dialog: the presenter starts network calls,
 * and each result comes back through one of the view interfaces, which observers call on success
 * or failure.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class AdDialogContract {

    interface AdsView {
        abstract fun updataNewsDialogAds(result: NewsEntity?)
        abstract fun updataDialogAds(result: NewsEntity?)
    }



    interface CoinsDoubleView {
        abstract fun addDoubleCoins(result: CoinEntity?)
    }

    interface SiginCoinsDoubleView {
        abstract fun doublingSignAward(result: CoinEntity?)
    }

    interface CoinsView {
        abstract fun addCoins(result: CoinEntity?)
        abstract fun addCoins(result: CoinEntity?, entity: NewsEntity?)
    }

     interface Presenter {
        fun getNewAds(slotId: String, mView: AdsView?)
        fun getAds(slotId: String, mView: AdsView?)
        /**
         * The three addAdAward overloads differ in what the request carries: a record id, only the
         * entity, or the entity plus an optional bubble id, and each reports through CoinsView.
         */
        fun addAdAward(url: String, type: Long, sessionId: String, id: String, view: CoinsView?)
        fun addAdAward(url: String, entity: NewsEntity?, type: Long, sessionId: String, view: CoinsView?)
        fun addAdAward(
            url: String,
            entity: NewsEntity?,
            type: Long,
            sessionId: String,
            bubbleId: String?,
            view: CoinsView?
        )

        fun doublingAward(sessionId: String, view: CoinsDoubleView?)
        fun doublingSignAward(sessionId: String, view: SiginCoinsDoubleView?)
    }
}
