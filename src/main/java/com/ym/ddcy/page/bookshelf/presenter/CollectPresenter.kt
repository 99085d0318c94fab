/*
 * Drives the bookshelf's collection screen. Each request method fetches one kind of data through
 * ApiClient and switches from an IO thread to the main thread with RxSchedulers.observableIO2Main.
 * It then reports the outcome to the view passed to the constructor through a paired success or
 * failure method. The only state is that view reference, so the methods are independent and can be
 * called in any order. The collection list goes through updateAd, which fills or drops ad slots
 * before the view sees it. getTab reports only non-empty results and does nothing on failure,
 * unlike the other requests.
 */
package com.ym.ddcy.page.bookshelf.presenter

import android.text.TextUtils
import com.ym.ddcy.page.bookshelf.contract.CollectContrct
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference
import java.util.ArrayList
import java.util.LinkedHashMap

class CollectPresenter(private val mView: CollectContrct.View) : CollectContrct.Presenter {

    override fun requestCollectBanner(slotId: String?) {
        // A null or empty slot id returns before any request is made, so neither banner callback
        // fires; the ?: "" fallback below therefore never takes effect here.
        if (TextUtils.isEmpty(slotId)) return
        // 获取banner广告
        ApiClient.getHomeDataApi().getHomeBannerData(slotId ?: "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {

                    override fun onSuccess(result: List<NovelEntity>) {
                        mView.getCollectBannerSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.getCollectBannerFail()
                    }
                })
    }

    /**
     * Unlike requestCollectBanner there is no empty-id guard, so a null slot id is sent as an
     * empty string. An empty result list counts as a failure, which means the view gets
     * updateCollectGiftBoxFail both for request errors and for a response with no items.
     */
    override fun requestCollectGiftBox(slotId: String?) {
        // 获取banner广告
        ApiClient.getHomeDataApi().getHomeBannerData(slotId?:"")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {

                    override fun onSuccess(result: List<NovelEntity>) {
                        if (result.isNotEmpty()) {
                            mView.updateCollectGiftBoxSuc(result)
                        } else {
                            mView.updateCollectGiftBoxFail()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updateCollectGiftBoxFail()
                    }
                })
    }

    override fun requestCollectData() {
        ApiClient.getCollectDataApi().getCollectData()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>?>() {

                    // Only a null body is treated as failure. Any non-null list, even an empty
                    // one, goes through updateAd, which always ends in getCollectDataSuc.
                    override fun onSuccess(result: List<NovelEntity>?) {
                        println("result:" + result)
                        if (result != null) {
                            updateAd(result)
                        } else {
                            mView.getCollectDataFail()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("收藏列表 errorMsg:" + errorMsg)
                        mView.getCollectDataFail()
                    }
                })
    }

    /**
     * Builds a new list in the server's order. Entities with sid 118 or 141 are kept only if
     * AdDataSupport currently returns an ad object for that sid; the ad is attached to the entity
     * before it is added, and otherwise the entity is dropped. All other entities pass through
     * unchanged. Example: [book, sid 118, book] with no ad available for 118 yields [book, book].
     * The view is notified even when the resulting list is empty.
     */
    private fun updateAd(result: List<NovelEntity>?) {
        val list = ArrayList<NovelEntity>()
        result?.forEach { novelEntity ->
            if (novelEntity.sid == 118) { // 穿山甲信息流广告
                val bytedanceFeed = AdDataSupport.getByteDanceFeed()
                if (bytedanceFeed != null) {
                    novelEntity.feedAd = bytedanceFeed
                    list.add(novelEntity)
                }
            } else if (novelEntity.sid == 141) { // 广点通信息流广告
                val gdtFeed = AdDataSupport.getGdtFeed()
                if (gdtFeed != null) {
                    novelEntity.gdtAd = gdtFeed
                    list.add(novelEntity)
                }
            } else {
                list.add(novelEntity)
            }
        }
        mView.getCollectDataSuc(list)
    }


    override fun requestCollectDeleteData(novelIds: String?) {
        val parameters: MutableMap<String, Any?> = LinkedHashMap()
        parameters["appKey"] = SettingPreference.getAppWallAppKey()
        parameters["uid"] = SettingPreference.getUid()
        parameters["novelIds"] = novelIds

        ApiClient.getCollectDeleteDataApi().deleteCollectData(novelIds)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    // The possibly null NovelCollectEntity is forwarded to the view as is, while
                    // failure gives the view no error details, only getCollectDeleteDataFail.
                    override fun onSuccess(result: NovelCollectEntity?) {
                        println("删除当前小说 result:" + result)
                        mView.getCollectDeleteDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("删除当前小说 errorMsg:" + errorMsg)
                        mView.getCollectDeleteDataFail()
                    }
                })
    }

    override fun getHistory() {
        ApiClient.getHistoryDataApi().getHistoryData()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>?>() {
                    override fun onSuccess(result: List<NovelEntity>?) {
                        println("result:jxx$result")
                        // Only the first history entry is shown. A null or empty list hides the
                        // history view, the same as a failure. The !! is reached only when size is
                        // above zero, so result is non-null there.
                        if ((result?.size ?: 0) > 0) {
                            mView.setHistroryView(result!![0])
                        } else {
                            mView.setHistoryViewGone()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.setHistoryViewGone()
                    }
                })
    }

    override fun getTab() {
        // Navigation tabs are fetched from the ad endpoint using a fixed literal slot id.
        ApiClient.getAdApi().getAds("272")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<HomeNavigationTabEntity>?>() {
                    override fun onSuccess(result: List<HomeNavigationTabEntity>?) {
                        println("result:jxx$result")
                        // A null or empty result leaves the view untouched, and onFailure below is
                        // empty, so the view hears only about a non-empty tab list.
                        if ((result?.size ?: 0) > 0) {
                            mView.updateNavigationData(result!!)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }
}
