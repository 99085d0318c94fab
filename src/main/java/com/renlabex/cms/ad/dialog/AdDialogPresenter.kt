/*
 * Implements the ad dialog presenter by issuing a network request per call and subscribing a
 * matching observer that reports to the view the caller passed. Each chain is composed with
 * RxSchedulers.observableIO2Main before subscribing. No state is kept between calls, so the
 * methods can be called in any order and repeated calls start independent requests.
 */
package com.renlabex.cms.ad.dialog

import android.text.TextUtils

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.Utils

class AdDialogPresenter: AdDialogContract.Presenter {


    /**
     * Same request as getNewAds, but the result reaches updataDialogAds instead of
     * updataNewsDialogAds.
     */
    override fun getAds(slotId: String, mView: AdDialogContract.AdsView?) {
        getDialogAds(slotId, mView)
    }

    override fun getNewAds(slotId: String, mView: AdDialogContract.AdsView?) {
        ApiClient.getHomeDataApi()
            .getAds(slotId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(NewAdsObserver(mView))
    }

    fun getDialogAds(slotId: String, mView: AdDialogContract.AdsView?) {
        ApiClient.getHomeDataApi()
            .getAds(slotId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(DialogAdsObserver(mView))
    }

    override fun addAdAward(
        url: String,
        type: Long,
        sessionId: String,
        id: String,
        view: AdDialogContract.CoinsView?
    ) {
        // An empty URL returns before any request, so the view gets no callback at all.
        if (TextUtils.isEmpty(url)) return
        ApiClient.getNewsInfoApi()
            .storeCoin(Utils.md5(url), type, sessionId, id)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(AdAwardIdObserver(view))
    }

    override fun addAdAward(
        url: String,
        entity: NewsEntity?,
        type: Long,
        sessionId: String,
        view: AdDialogContract.CoinsView?
    ) {
        if (TextUtils.isEmpty(url)) return
        ApiClient.getNewsInfoApi()
            .storeCoin(Utils.md5(url), type, sessionId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(AdAwardEntityObserver(view, entity))
    }

    override fun addAdAward(
        url: String,
        entity: NewsEntity?,
        type: Long,
        sessionId: String,
        bubbleId: String?,
        view: AdDialogContract.CoinsView?
    ) {
        if (TextUtils.isEmpty(url)) return
        // A null bubble id is sent as an empty string, and this overload calls storeCoins rather
        // than storeCoin.
        ApiClient.getNewsInfoApi()
            .storeCoins(Utils.md5(url), type, sessionId, bubbleId?:"")
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(AdAwardBubbleObserver(view, entity))
    }

    override fun doublingAward(sessionId: String, view: AdDialogContract.CoinsDoubleView?) {
        // The last argument is Utils.md5 of the current millisecond timestamp, so its input
        // changes between calls made a millisecond or more apart.
        ApiClient.getNovelDataApi()
            .addDoubleCoins(sessionId, CoinEntity.REWARD_DOUBLE, Utils.md5(System.currentTimeMillis().toString()))
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(DoublingAwardObserver(view))
    }

    override fun doublingSignAward(sessionId: String, view: AdDialogContract.SiginCoinsDoubleView?) {
        // Unlike doublingAward, the sign-in doubling request sends only the session id.
        ApiClient.getNovelDataApi()
            .addSignDoubleCoins(sessionId)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(DoublingSignAwardObserver(view))
    }
}
