/*
 * Fetches news channel tabs and award data through ApiClient and hands successful results to the
 * view held in mView. Each method starts one Rx request, composes it with
 * RxSchedulers.observableIO2Main and subscribes a BaseObserver whose onSuccess forwards non-null
 * data to the view. The presenter holds no state besides the view reference, so its methods do not
 * depend on each other's order.
 */
package com.ym.ddcy.page.home.presenter

import com.ym.ddcy.page.home.contract.NewsContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.AwardEntity
import com.renlabex.cms.net.model.TabListEntity

/**
 * 资讯 presenter实现类
 */

internal class NewsPresenter(private val mView: NewsContract.View) : NewsContract.Presenter {

    override fun getChannel() {
        ApiClient.getCollectDataApi().getNewsChannel()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<TabListEntity>() {
                    // updateChannel runs only when userChannels is non-null and non-empty, while
                    // updateListChannel receives every non-null entity. For example, an entity
                    // with an empty userChannels list reaches only updateListChannel.
                    override fun onSuccess(result: TabListEntity?) {
                        var channelSize = 0
                        result?.userChannels?.let {
                            channelSize = it.size
                        }
                        if (channelSize > 0) {
                            // The !! cannot throw here, because channelSize above zero means both
                            // result and userChannels were non-null.
                            mView.updateChannel(result?.userChannels!!)
                        }
                        if (result != null) {
                            mView.updateListChannel(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    override fun getProgress() {
        // The string argument is passed to getAwardData unchanged.
        ApiClient.getNewsInfoApi().getAwardData("200")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<AwardEntity>() {
                    override fun onSuccess(result: AwardEntity?) {
                        if (result != null) {
                            mView.updateProgress(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }
}
