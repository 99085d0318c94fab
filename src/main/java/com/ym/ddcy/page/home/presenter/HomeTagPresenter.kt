/*
 * Presenter for category lists and collection deletion: each method calls an ApiClient endpoint,
 * switches to the main thread and reports success or failure to HomeTagContract.View. The two
 * category requests both end in getCategoryDataSuc but shape their lists differently, one
 * splitting a flat list by position and the other grouping by map key. No state is kept between
 * calls.
 */
package com.ym.ddcy.page.home.presenter

import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.home.contract.HomeTagContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class HomeTagPresenter(private val mView: HomeTagContract.View) : HomeTagContract.Presenter {
    /**
     * 分类列表数据
     */
    override fun requestCategoryData(channel: String?, page: String?, num: String?, isRefresh: Boolean) {
        // channel, page and num are passed on unchanged as strings; isRefresh is only echoed back
        // to the view.
        ApiClient.getCategoryDataApi().getCategoryData(channel, page, num).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>() {
                    override fun onSuccess(result: List<NovelEntity>) {
                        // An empty list is reported as failure, not as an empty success.
                        if (result != null && result.size > 0) {
                            //对数据进行处理，前6条与其余的分开
                            val surList = mutableListOf<NovelEntity>()
                            val topList = mutableListOf<NovelEntity>()
                            for (index in 0 until result.size) {
                                // Indexes 0 to 5 are the first six items; e.g. 10 results put
                                // indexes 6 to 9, four items, in surList.
                                if (index <= 5) {
                                    topList.add(result[index])
                                } else {
                                    surList.add(result[index])
                                }
                            }

                            // The view receives the full result as its first list and the items
                            // past index 5 as its second.
                            mView.getCategoryDataSuc(result, surList, isRefresh)
                        } else {
                            mView.getCategoryDataFail()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("Throwable:" + e.toString())
                        println("code:$code")
                        println("errorMsg:$errorMsg")
                        mView.getCategoryDataFail()
                    }
                })
    }

    /**
     * 删除收藏
     */
    override fun requestCollectData(novelIds: String?) {
        // novelIds is passed on unchanged, and the result is forwarded to the view as is, even
        // when it is null.
        ApiClient.getCollectDeleteDataApi().deleteCollectData(novelIds).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    override fun onSuccess(result: NovelCollectEntity?) {
                        println("删除当前小说 result:${result?.toString()}")
                        mView.getCollectDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("删除当前小说 errorMsg:$errorMsg")
                        mView.getCollectDataFail()
                    }
                })
    }

    override fun requestCategoryDataV1(pin: Int?) {
        // pin may be null and is passed straight through; the response maps category names to
        // novel lists.
        ApiClient.getCategoryDataApi().getCategoryDataV1(pin).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Map<String, List<NovelEntity>>>() {
                    override fun onSuccess(result: Map<String, List<NovelEntity>>?) {
                        Log.d("glc", " size" + result?.size)
                        if (result != null && result.size > 0) {
                            //对数据进行处理，第一个分类放入 topList，其余分类放入 surList
                            val surList = mutableListOf<NovelEntity>()
                            val topList = mutableListOf<NovelEntity>()
                            var firstCat = ""
                            for (entry in result.entries) {
                                val catName = entry.key
                                // The first key met in the map's iteration order becomes firstCat.
                                if (TextUtils.isEmpty(firstCat)){
                                    firstCat = catName
                                }
                                for (novelEntity in entry.value) {
                                    // Tags each novel with its category name, changing the
                                    // response objects before they are sorted into lists.
                                    novelEntity.category = catName
                                }

                                // Only entries whose key equals firstCat go to topList; e.g.
                                // {A:[a1,a2], B:[b1]} iterated with A first gives topList [a1,a2]
                                // and surList [b1].
                                if (TextUtils.equals(catName, firstCat)){
                                    topList.addAll(entry.value)
                                }else{
                                    surList.addAll(entry.value)
                                }
                            }

                            // Passes false as isRefresh, unlike requestCategoryData, which echoes
                            // its caller's value.
                            mView.getCategoryDataSuc(topList, surList, false)
                        } else {
                            mView.getCategoryDataFail()
                        }
                    }

                    // Failure details are dropped; the view only learns that the request failed.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.getCategoryDataFail()
                    }
                })
    }

}
