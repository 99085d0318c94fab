/*
 * Fetches video channel tabs through ApiClient and passes them to the VideoChannelContract view.
 * It follows the same request and subscribe flow as NewsPresenter.getChannel, using
 * getVideoChannel instead.
 */
package com.ym.ddcy.page.home.presenter

import com.ym.ddcy.page.home.contract.VideoChannelContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.TabListEntity

/**
 * 视频频道 presenter实现类
 */

internal class VideoChannelPresenter(private val mView: VideoChannelContract.View) : VideoChannelContract.Presenter {

    override fun getChannel() {
        ApiClient.getCollectDataApi().getVideoChannel()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<TabListEntity>() {
                    // updateChannel runs only for a non-null entity whose userChannels list is not
                    // empty, while updateListChannel receives every non-null entity. An empty
                    // channel list therefore still updates the list channel.
                    override fun onSuccess(result: TabListEntity?) {
                        if (result != null) {
                            val channel = result.userChannels
                            if (!channel.isEmpty()) {
                                mView.updateChannel(result.userChannels)
                            }
                        }
                        if (result != null) {
                            mView.updateListChannel(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })

    }
}
