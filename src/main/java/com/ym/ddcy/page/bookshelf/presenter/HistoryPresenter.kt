/*
 * Loads, adds and removes reading-history entries for a history view. Listing goes through
 * NovelUtils.getNovelData with an observer, while adding and removing call the history API
 * directly with the IO-to-main scheduling. The only state is the view passed in, which receives
 * results through its callbacks.
 */
package com.ym.ddcy.page.bookshelf.presenter

import com.ym.ddcy.page.bookshelf.contract.HistoryContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.NovelUtils
import java.util.ArrayList

class HistoryPresenter(private val mView: HistoryContract.View) : HistoryContract.Presenter {

    override fun requestHistoryData() {
        NovelUtils.getNovelData(object : BaseObserver<List<NovelEntity>?>() {

            override fun onSuccess(result: List<NovelEntity>?) {
                // A null or empty list is reported as a failure, so the view cannot tell "no
                // history" apart from a failed load.
                if (result != null&&result.size>0) {
                    println("onSuccess result:" + result)
                    mView?.getHistoryDataSuc(result)
                } else {
                    mView?.getHistoryDataFail()
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                println("onFailure Throwable:" + e)
                println("onFailure code:" + code)
                println("onFailure errorMsg:" + errorMsg)
                mView?.getHistoryDataFail()
            }
        })
    }

    override fun requestHistoryAddData(booid:String?,chapterId:String?) {
        // The book and chapter ids go to the combined add-or-delete history call. On success the
        // view receives an empty list through getHistoryDataSuc instead of the server's result. On
        // failure only the log is written and the view is not notified.
        ApiClient.getHistoryDataApi().getHistoryAddOrDeleteData(booid,chapterId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any?) {
                        println("onSuccess result:" + result)
                        mView?.getHistoryDataSuc(ArrayList())
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("onFailure Throwable:" + e)
                        println("onFailure code:" + code)
                        println("onFailure errorMsg:" + errorMsg)
                    }
                })
    }

    override fun requestHistoryDeleteData(bookid:String?) {
        ApiClient.getHistoryDataApi().getHistoryDeleteData(bookid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    // The response body is ignored; only success or failure reaches the view.
                    override fun onSuccess(result: Any?) {
                        mView?.getHistoryDeleteSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.getHistoryDeleteFail()
                    }
                })
    }

}
