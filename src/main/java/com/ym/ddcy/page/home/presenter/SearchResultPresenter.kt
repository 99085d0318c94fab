/*
 * Runs category and keyword searches and deletes collected novels through ApiClient, relaying the
 * outcome to the SearchResultContract view. requestData passes its five query strings unchanged to
 * getCategoryDataListV2. Its observer captures isRefresh, so the view receives the same flag
 * together with the results. requestCollectDeleteData follows the same steps as the method of that
 * name in NovelShopPresenter.
 */
package com.ym.ddcy.page.home.presenter

import com.ym.ddcy.page.home.contract.SearchResultContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.SearchResultEntity

/**
 * 搜索结果列表 presenter类
 */

internal class SearchResultPresenter(private val mView: SearchResultContract.View) : SearchResultContract.Presenter {

    /**
     * page and num are passed as strings, exactly as the caller supplies them.
     */
    override fun requestData(channel: String?, tag: String?, page: String?, num: String?, keyword: String?, isRefresh: Boolean) {
        ApiClient.getCategoryDataApi().getCategoryDataListV2(channel, tag, page, num, keyword)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<SearchResultEntity>() {
                    override fun onSuccess(result: SearchResultEntity?) {
                        println("onSuccess result:" + result?.toString())
                        if (result != null) {
                            // searchList and tjList reach the view in one call along with
                            // isRefresh. A null entity is reported through getDataFail, just as a
                            // failed request is.
                            mView.getDataSuc(result.searchList, result.tjList, isRefresh)
                        } else {
                            mView.getDataFail()
                        }
                    }

                    // Prints the throwable, code and message to standard output before notifying
                    // the view.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("onFailure Throwable:" + e?.toString())
                        println("onFailure code:" + code)
                        println("onFailure errorMsg:" + errorMsg)
                        mView.getDataFail()
                    }
                })
    }

    override fun requestCollectDeleteData(novelIds: String?) {
        // novelIds is sent unchanged, and the returned entity, which may be null, goes to
        // getCollectDeleteDataSuc.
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
}
