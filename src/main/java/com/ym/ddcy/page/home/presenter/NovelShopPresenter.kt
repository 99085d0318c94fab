/*
 * Loads home-page novel data, banner items and a reward coin count from ApiClient, and deletes
 * collected novels by id. It reports each outcome to the HomeContentContract view. Every request
 * is composed with RxSchedulers.observableIO2Main and subscribed with a BaseObserver. Each
 * observer's onSuccess and onFailure call a matching success or failure method on mView. No state
 * is shared between requests beyond the view reference, and each method can be called on its own.
 */
package com.ym.ddcy.page.home.presenter

import android.text.TextUtils
import android.util.Log
import com.ym.ddcy.page.home.contract.HomeContentContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.RewardsNumEntity
import com.renlabex.cms.utils.SettingPreference

/**
 * 首页小说presenter实现类
 */

internal class NovelShopPresenter(private val mView: HomeContentContract.View) : HomeContentContract.Presenter {

    override fun requestHomeData() {
        ApiClient.getHomeDataApi().getHomeData()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Map<String, List<NovelEntity>>>() {
                    // Flattens a map of category key to novel list into one list and stamps each
                    // NovelEntity's category with its key, so entries stay tied to their group
                    // after merging. For example, {"a":[n1,n2],"b":[n3]} becomes [n1,n2,n3] with
                    // categories a, a and b, in the map's iteration order.
                    override fun onSuccess(result: Map<String, List<NovelEntity>>?) {
                        Log.d("glc", " size" + result?.size)
                        // A null or empty map goes to getHomeDataFail, the same as a request
                        // error.
                        if (result != null && !(result.isEmpty())) {
                            var tabList: List<NovelEntity>
                            val dataList = ArrayList<NovelEntity>()
                            var key: String
                            var tabName = ""
                            for (entry in result.entries) {
                                key = entry.key
                                if (TextUtils.isEmpty(tabName)) {
                                    tabName = key
                                }
                                tabList = entry.value
                                for (data in tabList) {
                                    // This assigns category directly on the entities received from
                                    // the response.
                                    data.category = key
                                }
                                dataList.addAll(tabList)
                            }
                            // The first argument is always a new empty list; all novels travel in
                            // dataList.
                            mView.setHomeNovelData(ArrayList(), dataList)
                        } else {
                            mView.getHomeDataFail()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.getHomeDataFail()
                    }
                })
    }

    override fun requestCollectDeleteData(novelIds: String?) {
        val params = LinkedHashMap<String, Any?>()
        params["appKey"] = SettingPreference.getAppWallAppKey()
        params["uid"] = SettingPreference.getUid()
        params["novelIds"] = novelIds
        // Only novelIds is sent to deleteCollectData. The resulting entity, which may be null,
        // goes to the view as it is.
        ApiClient.getCollectDeleteDataApi().deleteCollectData(novelIds)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    override fun onSuccess(result: NovelCollectEntity?) {
                        println("删除当前小说 result:" + result?.toString())
                        mView.getCollectDeleteDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("删除当前小说 errorMsg:" + errorMsg)
                        mView.getCollectDeleteDataFail()
                    }
                })
    }

    override fun requestHomeBanner(slotId: String) {
        ApiClient.getHomeDataApi().getHomeBannerData(slotId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {
                    // Here result is typed non-null, unlike the other observers, and the list is
                    // handed straight to the view.
                    override fun onSuccess(result: List<NovelEntity>) {
                        mView.getHomeBannerSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.getHomeBannerFail()
                    }
                })

    }

    override fun getRewardsNum() {
        val rewardsNumUrl = "https://bs.novelapp.example/v1/coin/count"

        // The full endpoint address is passed as a string to getRewardsNum instead of coming from
        // the API definition.
        ApiClient.getNovelDataApi().getRewardsNum(rewardsNumUrl)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<RewardsNumEntity>() {
                    override fun onSuccess(result: RewardsNumEntity) {
                        println("获取奖励数量 onSuccess result:" + result)
                        // Only countCoins from the entity reaches the view.
                        mView.callbackRewardsNumSuc(result.countCoins)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("onFailure Throwable:" + e?.toString())
                        println("onFailure code:" + code)
                        mView.callbackRewardsNumFail()
                    }
                })
    }

    override fun intentActivity() {

    }

}
