/*
 * Serves the book detail screen: it loads a page of the chapter catalog, a recommendation list and
 * a banner, and removes books from the collection. Each request is an ApiClient call that runs on
 * an IO thread and delivers its result on the main thread. Results go straight to the view given
 * at construction, and each handler calls one success or failure method on it. No other state is
 * held, so the requests can be issued in any order.
 */
package com.ym.ddcy.page.bookshelf.presenter

import android.util.Log
import com.ym.ddcy.page.bookshelf.contract.DetailsContrct
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference
import java.util.LinkedHashMap

class DetailsPresenter(private val mView: DetailsContrct.View) : DetailsContrct.Presenter {
    /**
     * bookId, num and page are passed unchanged, including null, to the chapter-list request.
     */
    override fun requestCatalogData(bookId: String?, num: Int?, page: Int?) {
        ApiClient.getNovelDataApi().getCatalogChaptersList(bookId, num, page)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<NovelCatalogEntity>() {
                override fun onSuccess(result: NovelCatalogEntity?) {
                    println("result:$result")
                    // The ?: applies to the value of let. Because mView is a non-null constructor
                    // value, let yields Unit for any non-null result, so getCatalogDataFail runs
                    // only when the result itself is null.
                    result?.let { mView?.getCatalogDataSuc(it) }?:mView?.getCatalogDataFail()

                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    println("Throwable:$errorMsg")
                    mView?.getCatalogDataFail()
                }
            })
    }

    // 推荐列表
    override fun requestCategoryRecommendData(channel: String?, page: String?, num: String?) {
        // channel, page and num are strings here and reach getCategoryData unchanged. An empty
        // list is reported as a recommendation failure, the same as a request error.
        ApiClient.getCategoryDataApi().getCategoryData(channel, page, num)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<NovelEntity>>() {
                override fun onSuccess(result: List<NovelEntity>) {
                    if (result.size > 0) {
                        mView?.updataCatalogDataRecommendSuc(result)
                    } else {
                        mView?.updataCatalogDataRecommendFail()
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    println("Throwable:$e")
                    println("code:$code")
                    println("errorMsg:$errorMsg")
                    mView?.updataCatalogDataRecommendFail()
                }
            })
    }

    override fun getBanner() {
        // The slot id is read from SettingPreference on each call, so a value saved after this
        // presenter was created is still used. It is logged first, and then the same value is
        // requested.
        Log.d("DDDDD", SettingPreference.getDetailSlotId())
        ApiClient.getHomeDataApi()
            .getHomeBannerData(SettingPreference.getDetailSlotId())
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<NovelEntity>>() {
                override fun onSuccess(result: List<NovelEntity>) {
                    if (!result.isEmpty()) mView?.setHomeBannerSuc(result) else mView?.setHomeBannerFail()
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    mView?.setHomeBannerFail()
                }
            })
    }
    override fun requestCollectDeleteData(novelIds: String?) {
        val parameters: MutableMap<String, Any?> = LinkedHashMap()
        parameters["appKey"] = SettingPreference.getAppWallAppKey()
        parameters["uid"] = SettingPreference.getUid()
        parameters["novelIds"] = novelIds

        ApiClient.getCollectDeleteDataApi().deleteCollectData(novelIds)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<NovelCollectEntity>() {
                // The result may be null and is forwarded unchanged. Both outcomes are printed
                // before the view is notified.
                override fun onSuccess(result: NovelCollectEntity?) {
                    println("删除当前小说 result:$result")
                    mView?.getCollectDeleteDataSuc(result)
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    println("删除当前小说 errorMsg:$errorMsg")
                    mView?.getCollectDeleteDataFail()
                }
            })
    }
}
