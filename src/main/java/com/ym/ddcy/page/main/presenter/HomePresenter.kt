/*
 * Drives the home screen. Each method sends one network request, moves it from IO to the main
 * thread through the shared RxSchedulers transformer, and hands the outcome to the view. A
 * successful award chains further work: it adds the coins to the stored balance, then reloads the
 * dialog ad and the sign-in status. The news feed pages with endkey, which is taken from the last
 * kept item's rowKey and cleared on refresh. Ad slots in the feed are filled from preloaded
 * third-party ads or dropped.
 */
package com.ym.ddcy.page.main.presenter

import android.util.Log
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.ym.ddcy.page.main.contract.HomeContract

class HomePresenter(private val mView: HomeContract.View) :
        HomeContract.Presenter {

    private var isLoadComplete: Boolean = false

    /**
     * Paging cursor. It is empty on the first load or after a refresh, and otherwise holds the
     * rowKey of the last item kept from the previous page. A null rowKey resets it to empty.
     */
    private var endkey = ""
    /**
     * Page number, sent as a string with each news request, starting at 1.
     */
    private var pg = 1

    override fun getDateCoins() {
        com.renlabex.cms.net.ApiClient.getNewsInfoApi()
                .getStatus()
                .compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<com.renlabex.cms.net.model.DateCoins>() {
                    override fun onSuccess(result: com.renlabex.cms.net.model.DateCoins?) {
                        mView.setDateCoinsView(result)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.setDateCoinsView(null)
                    }
                })
    }

    /**
     * Requests ad place "272" and reads the response as navigation tabs.
     */
    override fun getTab() {
        com.renlabex.cms.net.ApiClient.getAdApi().getAds("272")
                .compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<List<com.renlabex.cms.net.model.HomeNavigationTabEntity>>() {
                    override fun onSuccess(result: List<com.renlabex.cms.net.model.HomeNavigationTabEntity>?) {
                        System.out.println("result:jxx" + result.toString())
                        // A null result counts as size 0, so the view is only given a non-empty
                        // list, and an empty response leaves the tabs unchanged.
                        if (result?.size ?: 0 > 0) {
                            mView.setNavigation(result!!)
                        }
                    }

                    // A failed tab request leaves the view untouched.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }

    override fun award() {
        com.renlabex.cms.net.ApiClient.getNewsInfoApi()
                .award()
                .compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<com.renlabex.cms.net.model.CoinEntity>() {
                    override fun onSuccess(result: com.renlabex.cms.net.model.CoinEntity) {
                        mView.onDateCoinsSuc(result)
                        var userInfoData = com.renlabex.cms.utils.SettingPreference.getUserInfoData()
                        // A null stored balance counts as 0. For example, a balance of 100 plus an
                        // award of 20 is saved as 120 before the view is told to update its coins.
                        userInfoData.availCoins = (userInfoData?.availCoins ?: 0) + result.coins
                        com.renlabex.cms.utils.SettingPreference.saveUserInfo(userInfoData)
                        mView.updateCoins()
                        // Both reloads run as independent requests, so their responses can arrive
                        // in either order.
                        getDateCoinAds()
                        getDateCoins()
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.onDateCoinsFail(code, errorMsg)
                        // Reloading the status after a failure lets the view show the server's
                        // current sign-in state.
                        getDateCoins()
                    }
                })

    }

    /**
     * Only the first entry from place "280" is used. A feed-ad entry is resolved later by
     * requestByteDance, any other entry is shown at once, and an empty or failed response shows
     * the dialog with null.
     */
    override fun getDateCoinAds() {
        com.renlabex.cms.net.AdClient.getApiAdInfoApi().getAd("280")
                .compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<List<com.renlabex.cms.ad.upload.model.NewsEntity>>() {
                    override fun onSuccess(result: List<com.renlabex.cms.ad.upload.model.NewsEntity>?) {
                        if (result != null && result.size > 0) {
                            var data = result[0]
                            if (data.sid == com.renlabex.cms.ad.upload.model.NewsEntity.TYPE_FEED_AD) {//如果id为118 走头条
                                requestByteDance(data)
                            } else {
                                mView.showDialogDateCoin(data)
                            }
                        } else {
                            mView.showDialogDateCoin(null)
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.showDialogDateCoin(null)
                    }
                })
    }

    /**
     * 头条拿广告
     *
     * @param data
     */
    private fun requestByteDance(data: com.renlabex.cms.ad.upload.model.NewsEntity) {
        com.renlabex.cms.ad.upload.Utils.AdDataSupport.requestDateCoinsAd(object : com.renlabex.cms.ad.upload.Utils.AdCallback<TTFeedAd> {
            // Success requires code 0 together with a non-null ad. Any other result shows the
            // dialog without an ad.
            override fun onResult(code: Int, feedAd: TTFeedAd?) {
                if (code == 0 && feedAd != null) {
                    data.feedAd = feedAd
                    // Maps imageMode to a render type: 3 or 5 gives 4, 2 gives 2, and 4 gives 3.
                    // Any other mode keeps the entry's existing image_render_type.
                    if (feedAd!!.imageMode == 3 || feedAd!!.imageMode == 5) {
                        data.image_render_type = 4
                    } else if (feedAd!!.imageMode == 2
                    ) {
                        data.image_render_type = 2
                    } else if (feedAd!!.imageMode == 4) {
                        data.image_render_type = 3
                    }

                    // The ad's description becomes the entry title, and the ad's title becomes
                    // adMark.
                    data.title = feedAd!!.description
                    data.adMark = feedAd!!.title
                    // At most the first three image URLs are appended to any images already
                    // present. An ad with five images adds three, and one with a single image adds
                    // one.
                    if (data.images == null) {
                        data.images = ArrayList()
                    }
                    if (feedAd!!.imageList?.size ?: 0 > 0) {
                        data.images?.add(data.feedAd?.imageList!![0].imageUrl)
                    }
                    if (feedAd!!.imageList?.size ?: 0 > 1) {
                        data.images?.add(data.feedAd?.imageList!![1].imageUrl)
                    }
                    if (feedAd!!.imageList?.size ?: 0 > 2) {
                        data.images?.add(data.feedAd?.imageList!![2].imageUrl)
                    }
                    mView.showDialogDateCoin(data)
                } else {
                    mView.showDialogDateCoin(null)
                }
            }
        })
    }

    override fun getNewsData(isRefresh: Boolean) {
        // A refresh clears the cursor so the server starts from the top. Otherwise the request
        // continues after the last kept item.
        if (isRefresh) {
            endkey = ""
        }
        //type 目前给值 tuijian
        com.renlabex.cms.net.ApiClient.getCollectDataApi().getNewsData("app/v2/novel/news/fetchWithVideoAndAds", "tuijian",
                pg.toString(), endkey, "274", 10.toString(), "").compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<List<com.renlabex.cms.ad.upload.model.NewsEntity>>() {

                    override fun onSuccess(result: List<com.renlabex.cms.ad.upload.model.NewsEntity>?) {
                        // On a null or empty result, no list is sent and endkey stays as it was,
                        // but the refresh indicators are still reset below.
                        if (result != null && result.size > 0) {
                            Log.d("glc", "onSuccess")
                            val dataList = ArrayList<com.renlabex.cms.ad.upload.model.NewsEntity>()
                            for (data in result) {
                                data.detailsType = 1
                                // Ad slots are kept only when a preloaded ad of the matching kind
                                // is available. For example, ten items holding two feed-ad slots,
                                // with no feed ad available, reach the view as eight.
                                if (data.sid == com.renlabex.cms.ad.upload.model.NewsEntity.TYPE_FEED_AD) {//如果id为118 走头条
                                    val ad = com.renlabex.cms.ad.upload.Utils.AdDataSupport.getByteDanceNewsFeed()
                                    if (ad != null) {
                                        data.feedAd = ad
                                        dataList.add(data)
                                    }
                                } else if (data.sid == com.renlabex.cms.ad.upload.model.NewsEntity.TYPE_GDT_AD) {//gdt广告数据
                                    var nativeUnifiedADData: NativeUnifiedADData? = com.renlabex.cms.ad.upload.Utils.AdDataSupport.getGdtNewsFeed()
                                    if (nativeUnifiedADData != null) {
                                        data.setAdView(nativeUnifiedADData)
                                        dataList.add(data)
                                    }
                                } else {
                                    dataList.add(data)
                                }
                            }
                            // The filtered list can be empty if every item was an unfilled ad
                            // slot, and it is still passed on.
                            mView.updateNewsList(dataList, isRefresh)
                            // If every item was dropped, endkey keeps its previous value, so the
                            // next request asks for the same position again.
                            if (dataList.isNotEmpty()) {
                                endkey = dataList[dataList.size - 1].rowKey ?: ""
                            }
                            isLoadComplete = true
                        }
                        // Success and failure both leave the screen not refreshing, with refresh
                        // enabled.
                        mView.setRefreshing(false)
                        mView.setRefreshEnabled(true)

                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.setRefreshEnabled(true)
                        mView.setRefreshing(false)
                    }
                })
    }

    /**
     * Sends the session id, the double-reward type and an MD5 of the current time in milliseconds.
     * Unlike award, it does not touch the stored coin balance.
     */
    override fun doublingAward(sessionId: String) {
        com.renlabex.cms.net.ApiClient.getNovelDataApi()
                .addDoubleCoins(sessionId, com.renlabex.cms.net.model.CoinEntity.REWARD_DOUBLE, com.renlabex.cms.utils.Utils.md5(System.currentTimeMillis().toString()))
                .compose(com.renlabex.cms.net.RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<com.renlabex.cms.net.model.CoinEntity>() {
                    override fun onSuccess(result: com.renlabex.cms.net.model.CoinEntity?) {
                        // A null result is reported as a failure, the same as a request error.
                        if (result != null) {
                            mView.onDateDoubleCoinsSuc(result)
                        } else {
                            mView.onDateDoubleCoinsFail()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.onDateDoubleCoinsFail()
                    }
                })
    }


}
