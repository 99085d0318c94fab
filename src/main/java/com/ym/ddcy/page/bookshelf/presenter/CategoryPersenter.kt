/*
 * Sends category, banner and collection-removal requests through ApiClient and turns each outcome
 * into one View call. Every request is composed with RxSchedulers.observableIO2Main and subscribed
 * with a BaseObserver whose onSuccess or onFailure calls a single View method. Callers therefore
 * start a request and then wait for the matching callback.
 */
package com.ym.ddcy.page.bookshelf.presenter

import com.ym.ddcy.page.bookshelf.contract.CategoryContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference

class CategoryPersenter(private val mView: CategoryContract.View) : CategoryContract.Presenter {

    override fun requestCategoryData(channel: String?, page: String?, num: String?, isRefresh: Boolean) {

        ApiClient.getCategoryDataApi()
                .getCategoryData(channel, page, num)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {
                    override fun onSuccess(result: List<NovelEntity>) {
                        // An empty list is routed to getCategoryDataFail, so the View cannot tell
                        // an empty page from an error. For example, a page past the last one that
                        // returns [] ends in the failure callback.
                        if (result!!.isNotEmpty()) {
                            // The same list is passed as both horList and verList, and isRefresh
                            // is passed back unchanged.
                            mView?.getCategoryDataSuc(result, result, isRefresh)
                        } else {
                            mView?.getCategoryDataFail()
                        }

                    }

                    // Logs the throwable, code and message to standard output before signalling
                    // failure.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        System.out.println("Throwable:" + e)
                        System.out.println("code:" + code)
                        System.out.println("errorMsg:" + errorMsg)
                        mView?.getCategoryDataFail()

                    }
                })
    }


    override fun requestBanner(slotId: String) {
        ApiClient.getHomeDataApi()
                .getHomeBannerData(slotId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {
                    override fun onSuccess(result: List<NovelEntity>) {
                        // Unlike the category call, the banner list is forwarded with no emptiness
                        // check.
                        mView.setHomeBannerSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.setHomeBannerFail()

                    }
                })
    }


    override fun requestCollectDeleteData(novelIds: String?) {
        val params = LinkedHashMap<String, Any?>()
        params["appKey"] = SettingPreference.getAppWallAppKey()
        params["uid"] = SettingPreference.getUid()
        params["novelIds"] = novelIds
        ApiClient.getCollectDeleteDataApi()
                .deleteCollectData(novelIds)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    override fun onSuccess(result: NovelCollectEntity?) {
                        // The result may be null; Kotlin's nullable toString then logs the text
                        // null, and the null is passed on to the View.
                        System.out.println("删除当前小说 result:" + result.toString())
                        mView.getCollectDeleteDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        System.out.println("删除当前小说 errorMsg:" + errorMsg)
                        mView.getCollectDeleteDataFail()

                    }
                })
    }

}
