/*
 * Requests hot search words for a page and forwards the result to the view, or signals failure
 * without any details.
 */
package com.ym.ddcy.page.home.presenter

import com.ym.ddcy.page.home.contract.HomeHeadSearchContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelSearchHotEntity

class HomeHeadPresenter(private val mView: HomeHeadSearchContract.View) : HomeHeadSearchContract.Presenter {
    /**
     * 搜索总的热词列表
     */
    override fun requestHeadSearchData(page: Int?) {
        // page may be null and is passed straight to the API; observableIO2Main runs the request
        // on IO and delivers the callbacks on the main thread.
        ApiClient.getHomeDataApi().getSearchHeadHots(page).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelSearchHotEntity>() {
                    override fun onSuccess(result: NovelSearchHotEntity) {
                        mView.getHeadSearchSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.getHeadSearchFail()
                    }

                })
    }
}
