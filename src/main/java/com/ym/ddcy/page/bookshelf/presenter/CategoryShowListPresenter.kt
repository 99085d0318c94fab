/*
 * Requests a filtered novel list and the removal of collected novels through ApiClient, and
 * reports each outcome to the View. Both calls are composed with RxSchedulers.observableIO2Main
 * and subscribed with a BaseObserver that invokes exactly one View method per response.
 */
package com.ym.ddcy.page.bookshelf.presenter

import com.ym.ddcy.page.bookshelf.contract.CategoryShowListContrct
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference

class CategoryShowListPresenter(private val mView: CategoryShowListContrct.View) : CategoryShowListContrct.Presenter {

    /**
     * isRefresh is not sent to the server; it is only carried through to getDataSuc.
     */
    override fun requestData(channel: String?, tag: String?, page: String?, num: String?, keyword: String?, isRefresh: Boolean) {

        ApiClient.getCategoryDataApi()
                .getCategoryDataList(channel, tag, page, num, keyword)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {
                    override fun onSuccess(result: List<NovelEntity>?) {
                        // Calling toString on a null result logs the text null rather than
                        // throwing.
                        System.out.println("onSuccess result:" + result.toString())
                        // Only a null result counts as failure here, and an empty list still goes
                        // to getDataSuc. For example, [] with isRefresh true reaches the View as a
                        // successful empty refresh.
                        if (result != null) {
                            mView?.getDataSuc(result, isRefresh)
                        } else {
                            mView?.getDataFail()
                        }

                    }

                    // Logs the throwable, code and message, then reports getDataFail.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        System.out.println("onFailure Throwable:" + e.toString())
                        System.out.println("onFailure code:$code")
                        System.out.println("onFailure errorMsg:$errorMsg")
                        mView?.getDataFail()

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
                        System.out.println("删除当前小说 result:" + result.toString())
                        // The nullable NovelCollectEntity is forwarded to the View as received,
                        // null included.
                        mView.getCollectDeleteDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        System.out.println("删除当前小说 errorMsg:" + errorMsg)
                        // Any failure, whatever its code, ends in getCollectDeleteDataFail.
                        mView.getCollectDeleteDataFail()

                    }
                })
    }

}
