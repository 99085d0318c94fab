/*
 * Runs a timed browsing task for a reward: queryUrlInfo fetches step data for the current session,
 * startTime ticks each second to advance the view's progress, and addCoins claims the reward, then
 * starts a new session and queries again. The shared status field orders these calls, since
 * startTime does nothing unless a query has set INIT and has not failed or returned zero seconds.
 */
package com.ym.ddcy.page.welfare.presenter

import com.ym.ddcy.page.welfare.contract.PreviewWebContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.PreviewWebEntity
import com.renlabex.cms.utils.RxTimerUtil

class PreviewWebPresenter(private val mView: PreviewWebContract.View,
                          private val sid:String,
                          private val slot_id:String):PreviewWebContract.Presenter {

    private var data:PreviewWebEntity? = null
    /**
     * Seconds left, taken from the server; each tick checks it before decrementing, so a value of
     * 3 stops the timer on the fifth tick.
     */
    private var nextStepSeconds:Int = 0
    /**
     * Incremented before each query and sent with it; addCoins resets it so the next session
     * starts at step 1.
     */
    private var stepNum:Int = 0

    companion object {
        val INIT = 1//查询中或本轮计时结束
        val COM = 2//请求完成或者完成任务
        val ING = 3//任务进行中
        val END = 4//加币中
    }

    private var status:Int = COM
    /**
     * Key sent with every request of one session; addCoins replaces it with the current time after
     * either outcome.
     */
    private var sessionId = System.currentTimeMillis().toString()

    override fun queryUrlInfo(url: String) {
        status = INIT
        stepNum++
        ApiClient.taskInfoApi.queryPreviewInfo(sessionId,sid,stepNum,url)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<PreviewWebEntity>(){
                    override fun onSuccess(result: PreviewWebEntity?) {
                        // A zero step time counts like no result: status returns to COM, which
                        // blocks startTime.
                        if (result != null && result.nextStepSeconds != 0){
                            data = result
                            nextStepSeconds = result.nextStepSeconds
                            mView?.setMaxProgress(result.totalStepSeconds)
                            mView.setProgressTips(data?.loadingText ?: "", 0)
                            mView.setProgressText("完成${data?.awardNum}次 共${data?.awardLimit}次")
                        }else{
                            status = COM
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        status = COM
                    }
                })
    }

    override fun getStatus(): Int {
        return status
    }

    override fun startTime(){
        if (status != INIT){
            return
        }
        status = ING
        RxTimerUtil.cancel()
        // One run lasts at most six ticks: five add progress as time goes from 4 to 0, and the
        // sixth cancels the timer and resets status to INIT for the next run.
        var time = 5
        RxTimerUtil.interval(1000,object : RxTimerUtil.IRxNext{
            override fun doNext(number: Long) {
                time--
                status = ING
                if (time < 0){
                    RxTimerUtil.cancel()
                    status = INIT
                } else {
                    mView.addProgress()
                    if (nextStepSeconds < 0){
                        status = COM
                        mView.setProgressTips(data?.stopText ?: "", 1)
                        RxTimerUtil.cancel()
                    }
                }
                nextStepSeconds -= 1
            }
        })
    }
    override fun addCoins(url:String){
        status = END
        RxTimerUtil.cancel()
        stepNum = 0
        ApiClient.taskInfoApi.addCoins(sessionId,201,sid,slot_id)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>(){
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null){
                            mView.addCoinsSuc(result.coins)
                        }
                        // A fresh session id and a new query follow both success and failure, so
                        // another round begins either way.
                        sessionId = System.currentTimeMillis().toString()
                        queryUrlInfo(url)
                    }
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        sessionId = System.currentTimeMillis().toString()
                        queryUrlInfo(url)
                    }
                })
    }
}
