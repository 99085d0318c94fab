/*
 * Connects a reading screen to the novel network APIs. Each request runs through
 * RxSchedulers.observableIO2Main, and its result is handed to the view. The current chapter index
 * is set at construction and can be replaced through updateChapterIndex. getNovelContentData reads
 * it to choose which chapter to fetch, cleans up the loaded chapter, passes it to the view and
 * records it in SettingPreference history.
 */
package com.ym.ddcy.page.bookshelf.presenter

import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.bookshelf.contract.ReadBookContract
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelContentEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

class ReadBookPresenter(private val mView: ReadBookContract.View, bookId: String, chapterIndex: Int, chapterNum: Int, author :String) : ReadBookContract.Presenter {


    /**
     * Chapter to load next; it may come from saved history at construction and can be overwritten
     * later through updateChapterIndex.
     */
    private var chapterIndex: Int
    private var chapterNum: Int
    private val author: String
    init {
        // The stored value is used only when a guest requests chapter 1, and it must parse as an
        // Int or toInt throws; any other index, or a logged-in user, keeps the passed index.
        if (chapterIndex == 1 && !JumpUtils.isLogin(false)) {  // 未登录阅读第一章 取保留记录
            this.chapterIndex = (SettingPreference.getBookHistory(bookId)).toInt()
        } else {
            this.chapterIndex = chapterIndex
        }
        this.chapterNum = chapterNum
        this.author = author
    }


    /**
     * Lets the view move the position that the next getNovelContentData call will request.
     */
    override fun updateChapterIndex(index: Int) {
        this.chapterIndex = index
    }

    override fun requestCatalogue(bookId: String) {
        ApiClient.getNovelDataApi()
                .getCatalogChaptersList(bookId, 10000, 1)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCatalogEntity>() {

                    // A null catalogue is dropped silently, and failures are only printed, so the
                    // view gets no callback on error.
                    override fun onSuccess(result: NovelCatalogEntity?) {
                        println("result:" + result)
                        if (result != null) {
                            mView.setCatalogueView(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("Throwable:" + errorMsg)
                    }

                })
    }

    override fun getNovelContentData(bookId: String, isNext: Boolean) {
        var index = ""
        // At chapter 1 with isNext true the index is sent empty; otherwise the current index goes
        // as text, e.g. chapterIndex 5 sends "5".
        if (chapterIndex==1&& isNext){
            index = ""
        }else{
            index = chapterIndex.toString()
        }

        ApiClient.getNovelDataApi()
                .getCatalogContentList(bookId, index )
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelContentEntity>() {

                    override fun onSuccess(result: NovelContentEntity?) {
                        result?.let {
                            // Chapters with empty content are ignored entirely: no view update and
                            // no history write.
                            if (!TextUtils.isEmpty(it.content)) {
                                mView.setCatalogueIndex(it.chapterIndex)

                                // HTML line breaks become newlines, and the constructor's chapter
                                // count and author are written onto the entity before it reaches
                                // the view.
                                it.content = it.content?.replace("<br/>","\n")
                                it.chapterNum = chapterNum
                                it.author = author
                                mView.setNovelContentData(it,isNext, it.adStatus)
                                // Saves the chapter index returned by the server, not the
                                // requested one, together with the book name.
                                SettingPreference.setHistory(bookId, it.bookName, (it.chapterIndex).toString())
                                Log.d("glc", "adStatus:${it.adStatus}")
                            }
                        }

                    }

                    // The error text only goes to a toast; the view is not told.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        Utils.showToast(AppliContext.get(), errorMsg)
                    }
                })
    }

    override fun collect(bookId:String) {
        // Sends bookId to the delete-collect endpoint; the response body is only logged, and each
        // outcome shows a toast.
        ApiClient.getCollectDeleteDataApi()
                .deleteCollectData(bookId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    override fun onSuccess(result: NovelCollectEntity?) {
                        println("删除当前小说 result:" + result?.toString())
                        Utils.showToast(AppliContext.get(), "加入书架成功")
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("删除当前小说 errorMsg:" + errorMsg)
                        Utils.showToast(AppliContext.get(), "加入书架失败")
                    }
                })

    }

    override fun coinsExchange(coins: String?, level: String?, bookId: String?) {
        ApiClient.getPay().coinsConvert(coins, level, bookId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {

                    // The response value is ignored; the view only learns success (true) or
                    // failure (false).
                    override fun onSuccess(result: Any?) {
                        mView.updataView(true)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updataView(false)
                    }
                })
    }
}
