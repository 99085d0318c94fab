/*
 * Loads the category list from the API on an IO thread and delivers it to the view on the main
 * thread. A non-null list, even an empty one, goes to getCategoryDataSuc; a null result or any
 * failure goes to getCategoryDataFail after the error details are printed.
 */
package com.ym.ddcy.page.home.presenter

import com.ym.ddcy.page.home.contract.CateContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.CategoryEntity

class CatePersenter(private val mView: CateContract.View) : CateContract.Presenter {
    override fun requestCategoryData() {
        ApiClient.getCategoryDataApi().getCateList().compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<CategoryEntity>?>() {
                    override fun onSuccess(result: List<CategoryEntity>?) {
                        println("result:" + result.toString())
                        if (result != null) {
                            mView.getCategoryDataSuc(result)
                        } else {
                            mView.getCategoryDataFail()
                        }
                    }

                    // The code and message from BaseObserver are only printed; the view gets no
                    // detail about the failure.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("Throwable:" + e.toString())
                        println("code:$code")
                        println("errorMsg:$errorMsg")
                        mView.getCategoryDataFail()
                    }
                })

    }
}
