/*
 * Drives the step page: while a login token exists it binds StepService, relays each step count
 * from the service to the view through MainLooper, and fetches tasks, ads, bubbles and next-step
 * thresholds through ApiClient. Every request goes through observableIO2Main, and every onFailure
 * is empty, so a failed call leaves both state and view unchanged. getNextStep fills
 * nextStepCount, forcePlayVideo and forcePlayVideoDesc, which the getters and addStepCountCoins
 * then read. onResume must run before onDestory for an unbind to happen.
 */
package com.ym.ddcy.page.user.contract

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.view.View

import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.user.service.StepService
import com.ym.ddcy.page.user.service.UpdateUiCallBack
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.BubbleEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.StepEntity
import com.renlabex.cms.net.model.StepTaskListEntity
import com.renlabex.cms.utils.MainLooper
import com.renlabex.cms.utils.SettingPreference

class StepPresenter(private val mActivity: Activity, private var mView: StepContract.View) : StepContract.Presenter {

    /**
     * Holds the result of bindService; onDestory unbinds only when this is true, since unbinding a
     * connection that was never bound throws.
     */
    private var isBind: Boolean = false
    /**
     * Set on the first qualifying onResume and never cleared, so the service is bound at most once
     * per presenter, and a failed bind is not retried.
     */
    private var intent: Intent ?= null
    /**
     * Latest step total reported by the service callback, read when posting the view update.
     */
    private var stepCount :Int = 0
    private var awardCount :Int = 0
    private var mStepService : StepService ?=null
    /**
     * Sent with each bubble request: "1" on the first getBubbleList call and "0" afterwards.
     */
    private var isFirst :String = "1"
    /**
     * Stays at this large default until getNextStep succeeds; after that, a reply without the
     * value stores 0.
     */
    private var nextStepCount :Int = 100000000
    /**
     * A value of 1 makes addStepCountCoins show the exchange dialog with forcePlayVideoDesc, and
     * any other value shows the reward ad dialog; a reply without the field stores 1.
     */
    private var forcePlayVideo :Int = 1
    private var forcePlayVideoDesc :String = ""

    /**
     * Releases the connection made in onResume. intent stays set, so a later onResume will not
     * bind again.
     */
    override fun onDestory() {
        if (isBind) {
            mActivity.unbindService(serviceConnection)
        }
    }

    override fun draw() {

    }

    override fun getStepProgressConfig() {
    }

    override fun getBottomAd() {
    }

    /**
     * Binds only when a login token is stored and no bind has been tried yet; BIND_AUTO_CREATE
     * starts the service if it is not running, and serviceConnection then links it to the view.
     */
    override fun onResume() {
        if (!TextUtils.isEmpty(SettingPreference.getToken()) && this.intent == null) {
            val intent =  Intent(mActivity,StepService::class.java)
            this.intent = intent
            isBind = mActivity.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Loads the task list for a fixed id; the view updates only when userTask has at least one
     * entry, so an empty or missing list keeps the old one shown.
     */
    override fun getTaskList() {
        ApiClient.getTaskInfoApi()
                .getStepTaskList("295")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<StepTaskListEntity>(){
                    override fun onSuccess(result: StepTaskListEntity ?) {
                        val size: Int = result?.userTask?.size ?: 0
                        if(size > 0){
                            mView?.updateTaskView(result?.userTask!!)
                        }
                    }

                    override fun onFailure(e: Throwable ?, code: String?, errorMsg: String?) {
                        }

                })
    }

    /**
     * isFirst becomes "0" right after subscribing, not on success, so only the very first call
     * sends "1", whether or not that request succeeds.
     */
    override fun getBubbleList(string: String) {

        ApiClient.getTaskInfoApi()
                .getBubbleList(string,isFirst)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object: BaseObserver<List<BubbleEntity>>() {
                    override fun onSuccess(result: List<BubbleEntity>?) {
                        mView?.setBubbleData(result!!)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
        })
        isFirst = "0"
    }

    /**
     * On connect, keeps the service and registers a callback: each reported step goes into
     * stepCount, and the view refresh is posted through MainLooper. Nothing is cleared on
     * disconnect, so mStepService keeps its last reference.
     */
    private val serviceConnection = object :ServiceConnection{
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val stepBinder = service as StepService.StepBinder
            mStepService = stepBinder.service
            mStepService?.registerCallback(object : UpdateUiCallBack {
                override fun updateUi(step: Int) {
                    stepCount = step
                    MainLooper.get()?.post(object :Runnable{
                        override fun run() {
                            mView?.updateStepProgress(stepCount,awardCount)
                        }
                    })
                }
            })
        }
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Stores 1000 as the step number and calls updateStepNum on the service if one is connected.
     * The parameter shadows the stepCount field, so getNextStep gets the caller's value, not the
     * service's latest count.
     */
    override fun addStepCountCoins(stepCount:Int) {
        SettingPreference.setStepNum(1000)
        mStepService?.updateStepNum()
        if(forcePlayVideo == 1){
            CenterDialog.showExchangeTask(mActivity,forcePlayVideoDesc,0,"","","",null)
        }else{
            AdDialog.showRewardDialog(mActivity, CoinEntity.REWARD_EXCHANGE,"","",object :AdDialogCallback{
                override fun onClick(mBottomTv: View) {
                }

                override fun dismissAd(mBottomTv: View) {
                }

                override fun adClose() {
                }
            })
        }
        getNextStep(stepCount)
    }

    override fun getNextStepCount(): Int {
        return nextStepCount
    }

    /**
     * Example: a reply with nextStepCount 5000 and no forcePlayVideo leaves nextStepCount at 5000
     * and forcePlayVideo at 1; the description goes straight to the view, or "" if it is missing.
     */
    override fun getNextStep(stepCount: Int) {
        ApiClient.getTaskInfoApi()
                .getNextStep(stepCount.toString())
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object: BaseObserver<StepEntity>(){
                    override fun onSuccess(result: StepEntity?) {
                        nextStepCount = result?.nextStepCount ?: 0
                        forcePlayVideo = result?.forcePlayVideo ?: 1
                        forcePlayVideoDesc = result?.forcePlayVideoDesc ?: ""
                        mView?.updateDesc(result?.description ?: "")
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }

                })
    }

    override fun getForcePlayVideo(): Int {
        return forcePlayVideo
    }

    /**
     * Uploads the count unless it is 0; the reply is ignored.
     */
    override fun syncStepCount(stepCount: Int) {
        if(stepCount == 0){
            return
        }
        ApiClient.getTaskInfoApi()
                .syncStepCount(stepCount.toString())
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {

                    override fun onSuccess(result: Any?) {
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }

                })
    }

    override fun getTodayStep() {
    }

    /**
     * Sends today's step string to stepTransformData; the reply is ignored.
     */
    override fun onInitStep(todayStep: String) {
        ApiClient.getHomeDataApi()
                .stepTransformData(todayStep)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {

                    override fun onSuccess(result: Any?) {
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }

                })
    }

    /**
     * Shows only the first ad of a fixed slot; the elvis operator binds tighter than >, so (size
     * ?: 0) > 0 rejects both a null and an empty list.
     */
    override fun getTopAd() {
        ApiClient.getHomeDataApi()
                .getAds("300")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object: BaseObserver<List<NewsEntity>>(){

                    override fun onSuccess(result: List<NewsEntity>?) {
                        if(result?.size ?: 0 > 0){
                            mView?.setTopAdView(result!![0])
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    /**
     * Writes the count to SettingPreference, then calls updateStepNum, which is skipped while no
     * service is connected.
     */
    override fun updateStepCount(count: Int) {
        SettingPreference.setStepNum(count)
        mStepService?.updateStepNum()
    }

    /**
     * Loads ads for a fixed slot into the navigation; an empty list leaves the view unchanged.
     */
    override fun getAds() {
        ApiClient.getHomeDataApi()
                .getAds("377")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object: BaseObserver<List<NewsEntity>>(){

                    override fun onSuccess(result: List<NewsEntity>) {

                        if(result.size > 0){
                            mView?.updateNavigation(result)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }
}
