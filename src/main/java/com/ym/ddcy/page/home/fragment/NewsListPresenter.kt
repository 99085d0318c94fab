package com.ym.ddcy.page.home.fragment

import android.text.TextUtils

import com.trello.rxlifecycle2.components.support.RxFragment
import com.ym.ddcy.page.home.adapter.NewsAdapter
import com.ym.ddcy.page.home.contract.NewsListContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import io.reactivex.disposables.CompositeDisposable

/**
 * Loads one channel of the news (type 0) or video (type 1) list. Status 1 is the first load, 2 a
 * refresh and 3 the next page; 1 and 2 replace the list, 3 appends to it.
 */
class NewsListPresenter(private val mView: NewsListContract.View, private val rxFragment: RxFragment, private val key: String?, private val channel: String?, private val type: Int) : NewsListContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var endkey = ""
    private var pg = 1
    private var isLoading = false

    override fun subscribe() {
        if (mView.getList().isEmpty()) {
            getNewsData(1)
        }
    }

    override fun unsubscribe() {
        mDisposable.clear()
    }

    override fun getNewsData(status: Int) {
        if (isLoading && status == 3) return
        val isRefresh = status != 3
        if (isRefresh) {
            mDisposable.clear()
            endkey = ""
            pg = 1
        }
        isLoading = true
        val path = if (type == 1) "app/v2/novel/news/sVideos/listWithAds" else "app/v2/novel/news/fetchWithVideoAndAds"
        ApiClient.collectDataApi.getNewsData(path, channel ?: "", pg.toString(), endkey, "274", "10", "")
                .compose(RxSchedulers.observableIO2Main())
                .compose(rxFragment.bindToLifecycle())
                // Also clears isLoading when the request is cut at pause or disposed.
                .doFinally { isLoading = false }
                .doOnSubscribe { mDisposable.add(it) }
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>?) {
                        isLoading = false
                        val dataList = ArrayList<NewsEntity>()
                        for (data in result ?: listOf()) {
                            data.detailsType = 1
                            if (data.sid == NewsEntity.TYPE_FEED_AD) {
                                data.feedAd = AdDataSupport.getByteDanceNewsFeed() ?: continue
                            } else if (data.sid == NewsEntity.TYPE_GDT_AD) {
                                data.adView = AdDataSupport.getGdtNewsFeed() ?: continue
                            }
                            dataList.add(data)
                        }
                        if (dataList.isNotEmpty()) {
                            endkey = dataList[dataList.size - 1].rowKey ?: ""
                            pg++
                            // The tuijian channel carries the refresh task row at index 2 until it
                            // has been refreshed three times (SettingPreference.getNextLook).
                            if (status == 1 && TextUtils.equals("tuijian", channel) && SettingPreference.getNextLook() < 3 && dataList.size > 2) {
                                dataList.add(2, NewsEntity("下拉刷新，看更多精彩资讯").apply { type = NewsAdapter.TYPE_TASK })
                            }
                            mView.updateNewsList(dataList, isRefresh)
                        }
                        mView.setRefreshing(false)
                        mView.setRefreshEnabled(true)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        isLoading = false
                        mView.setRefreshing(false)
                        mView.setRefreshEnabled(true)
                    }
                })
    }

    /**
     * Reward for the red-packet video of the list; the view reloads on the result.
     */
    override fun addAdAward(entity: NewsEntity) {
        ApiClient.taskInfoApi.addCoins(Utils.md5(System.currentTimeMillis().toString()), 201, entity.sid.toString(), entity.slot_id)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {
                            mView.updataDialogAds(2, result, entity)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    /**
     * Fetches the floating ad shown with a coin result; only an API ad (type 3) or a ready SDK ad
     * is used.
     */
    override fun getDialogAds(coinsEntity: CoinEntity) {
        ApiClient.homeDataApi.getAds("292")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>?) {
                        val ad = result?.firstOrNull {
                            when (it.sid) {
                                NewsEntity.TYPE_FEED_AD -> AdDataSupport.getByteDanceNewsFeed()?.also { ad -> it.feedAd = ad } != null
                                NewsEntity.TYPE_GDT_AD -> AdDataSupport.getGdtNewsFeed()?.also { ad -> it.adView = ad } != null
                                else -> it.type == 3
                            }
                        }
                        if (ad != null) {
                            mView.updataDialogAds(1, coinsEntity, ad)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }
}
