package com.ym.ddcy.page.welfare.presenter

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.ym.ddcy.page.welfare.contract.NewWebContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.AdStatusEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 看看赚: the page asks the server for its reward status, counts reading seconds while the user
 * scrolls or touches, and claims the coins once the required time is read.
 */
class NewWebPresenter(private val mView: NewWebContract.View, private val mActivity: Activity,
                      intent: Intent, private val mWebView: WebView) : NewWebContract.Presenter {

    private val mHomeUrl: String = intent.getStringExtra("url") ?: ""
    private val mSlotId: String = intent.getStringExtra("slot_id") ?: ""
    private val mSid: String = intent.getStringExtra("sid") ?: ""
    private var mStatus: AdStatusEntity? = null
    private var mTimer: Disposable? = null
    private var mProgress = 0
    private var mActiveUntil = 0L

    init {
        val title = intent.getStringExtra("title")
        mView.setTitle(title)
        mView.setTitleEnabled(if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE)
        mView.setTimerLayoutVisibility(View.GONE)
        mView.setBottomVisibity(View.GONE)
        mView.addJavascriptInterface(NewWebJavaScriptInterface(), "novel")
        mView.loadUrl(mHomeUrl)
        getAdStatus()
    }

    /**
     * Status 1 means coins can still be earned here: delay is the number of seconds to read and
     * time_trigger the seconds each scroll or touch counts for.
     */
    private fun getAdStatus() {
        ApiClient.novelDataApi.getAdStatus(mSlotId, mSid.toIntOrNull() ?: 0, mHomeUrl, Utils.md5(mHomeUrl))
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<AdStatusEntity>() {
                    override fun onSuccess(result: AdStatusEntity?) {
                        mStatus = result
                        if (result?.status != 1) return
                        val delay = result.delay ?: 0
                        if (!TextUtils.isEmpty(result.alert)) {
                            mView.setTopDesc(result.alert ?: "")
                            mView.setTopDescVisibity(View.VISIBLE)
                        }
                        if (result.progressStatus == 1) {
                            mView.setBottomVisibity(View.VISIBLE)
                            mView.setBottomProgressVisibity(View.VISIBLE)
                            mView.setBottomMaxProgress(delay)
                        } else {
                            mView.setTimerLayoutVisibility(View.VISIBLE)
                            mView.setTimerMaxProgress(delay)
                        }
                        updateProgress()
                        startTimer()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    private fun startTimer() {
        mTimer?.dispose()
        mTimer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (mActivity.isFinishing || mActivity.isDestroyed) {
                        mTimer?.dispose()
                        return@subscribe
                    }
                    if (System.currentTimeMillis() < mActiveUntil) {
                        mProgress++
                        updateProgress()
                        if (mProgress >= mStatus?.delay ?: 0) {
                            mTimer?.dispose()
                            addCoins()
                        }
                    }
                }
    }

    private fun updateProgress() {
        val left = (mStatus?.delay ?: 0) - mProgress
        val desc = if (left > 0) "继续浏览${left}秒可领取金币" else "正在领取金币"
        mView.updateTimerProgress(mProgress)
        mView.setTimerDesc(desc)
        mView.updateBottomProgress(mProgress)
        mView.setBottomDesc(desc)
    }

    private fun addCoins() {
        val status = mStatus ?: return
        ApiClient.novelDataApi.readAddCoins(Utils.md5(mHomeUrl), CoinEntity.EXTERNAL_SDK_AD_TYPE.toLong(),
                mSid, mSlotId, status.adSign ?: "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        mView.setTimerLayoutVisibility(View.GONE)
                        mView.setBottomVisibity(View.GONE)
                        if (result != null) mView.showCoinsDialog(result.coins, status.alert ?: "")
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.setTimerDesc(errorMsg ?: "领取失败")
                        mView.setBottomDesc(errorMsg ?: "领取失败")
                    }
                })
    }

    /**
     * Starts the next round from the home page.
     */
    override fun nextUrl() {
        mProgress = 0
        mView.loadUrl(mHomeUrl)
        getAdStatus()
    }

    override fun onPageStarted(newUrl: String) {
        if (mStatus?.redirect_reset == 1 && mTimer?.isDisposed == false && !TextUtils.equals(newUrl, mHomeUrl)) {
            mProgress = 0
            updateProgress()
        }
    }

    override fun onPageFinished(url: String) {
        mView.setCloseVisibility(if (mWebView.canGoBack()) View.VISIBLE else View.GONE)
    }

    override fun getHomeUrl(): String = mHomeUrl

    /**
     * Web links stay in the page; any other scheme is handed to the app that handles it.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        try {
            mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
        }
        return true
    }

    override fun onScrollChanged() {
        active()
    }

    override fun dispatchTouchEvent() {
        active()
    }

    private fun active() {
        val seconds = mStatus?.time_trigger?.takeIf { it > 0 } ?: 5
        mActiveUntil = System.currentTimeMillis() + seconds * 1000L
    }

    override fun savePic(picUrl: String) {
        download(picUrl, Environment.DIRECTORY_PICTURES)
    }

    override fun onDownloadStart(url: String?) {
        if (!TextUtils.isEmpty(url)) download(url!!, Environment.DIRECTORY_DOWNLOADS)
    }

    private fun download(url: String, dir: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(dir, Uri.parse(url).lastPathSegment ?: "download")
        (mActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /**
     * Bridge of the read-to-earn pages.
     */
    inner class NewWebJavaScriptInterface {
        @JavascriptInterface
        fun closeView() {
            mActivity.runOnUiThread { mView.closePage() }
        }

        @JavascriptInterface
        fun nextUrl() {
            mActivity.runOnUiThread { this@NewWebPresenter.nextUrl() }
        }
    }
}
