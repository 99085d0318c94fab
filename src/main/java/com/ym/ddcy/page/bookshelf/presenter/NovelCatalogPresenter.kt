/*
 * Loads one page of a book's chapter catalog and hands it to the view given at construction; the
 * request runs on an IO thread and the result arrives on the main thread.
 */
package com.ym.ddcy.page.bookshelf.presenter

import com.ym.ddcy.page.bookshelf.contract.NovelCatalogContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCatalogEntity

class NovelCatalogPresenter(private val mView: NovelCatalogContract.View) : NovelCatalogContract.Presenter {

    override fun requestCatalogData(bookId: String?, num: Int?
                                    , page: Int?) {
        ApiClient.getNovelDataApi().getCatalogChaptersList(bookId, num, page)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCatalogEntity>() {

                    override fun onSuccess(result: NovelCatalogEntity?) {
                        println("result:$result")
                        // Because mView is a non-null constructor value, let returns Unit for any
                        // non-null result. The fail callback after ?: therefore fires only when
                        // the result is null, and request failures also end in getCatalogDataFail.
                        result?.let { mView?.getCatalogDataSuc(it) }?: mView?.getCatalogDataFail()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("Throwable:$errorMsg")
                        mView?.getCatalogDataFail()
                    }
                })
    }
}
