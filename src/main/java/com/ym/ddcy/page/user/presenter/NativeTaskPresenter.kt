/*
 * Presenter for the daily task screen: it loads the task list, claims a task's reward and credits
 * coins. It passes results to mView only on success with non-null data. Failures in all three
 * requests are ignored, so the view gets no callback for them.
 */
package com.ym.ddcy.page.user.presenter

import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.user.contract.NativeTaskContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DailyEntity
import com.renlabex.cms.utils.Utils

class NativeTaskPresenter(private val mView: NativeTaskContract.View) : NativeTaskContract.Presenter {

    /**
     * 获取每日任务列表
     */
    override fun requestDailyList() {
        Log.d("qbs", "requestDailyList----")
        ApiClient.getUserApi()
                .dailyList()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<DailyEntity>>() {
                    override fun onSuccess(result: List<DailyEntity>?) {
                        // A null list leaves the view unchanged instead of clearing it.
                        if (mView != null && result != null) {
                            mView.updataDailyList(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })

    }

    /**
     * 领取奖励
     */
    override fun doDaily(entyty: DailyEntity?) {
        // With a null entity or an empty id, no request is sent and the view gets no callback. On
        // success, the same entity object is handed back to updataDaily.
        if (entyty != null && !TextUtils.isEmpty(entyty.id)) {
            ApiClient.getUserApi()
                    .doDaily(entyty.id!!)
                    .compose(RxSchedulers.observableIO2Main())
                    .subscribe(object : BaseObserver<Any>() {
                        override fun onSuccess(result: Any?) {
                            if (mView != null) {
                                mView.updataDaily(entyty)
                            }
                        }

                        override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        }
                    })
        }
    }

    /**
     * 领取书币
     */
    override fun addCoins(id: String) {
        ApiClient.getNovelDataApi()
                .addCoins(266L, Utils.md5(System.currentTimeMillis().toString()), id)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {

                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {
                            if (mView != null) {
                                mView.addCoinsSuc(id, result)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }
}
