/*
 * Hosts the web page named by the "url" argument and links it to native code. init first
 * configures the WebView. It registers a "task" bridge for the loading overlay and a "novel"
 * bridge for text commands, plus clients that record load errors and drive the progress bar. It
 * then subscribes to an RxBus channel that calls the page's onResume. The WebViewClient sets
 * isError, and lazyLoad reads it together with webUrl to retry a failed load. onResume and
 * lazyLoad both call the page's onUpdate when the fragment is initialised and visible.
 */
package com.ym.ddcy.page.welfare.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.design.widget.AppBarLayout
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.JsNovelHolder
import com.ym.ddcy.page.bookshelf.contract.NovelWebConract
import com.ym.ddcy.page.bookshelf.presenter.NovelWebPresenter
import com.ym.ddcy.utils.webview.ShowNovelWebview
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelRewardEntity
import com.renlabex.cms.net.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class WelfareCenterFragment : BaseFragment() {

    /**
     * Kept as a field so onDestroy can unregister the exact instance returned by register.
     */
    var mHeadReawsNumObservable : Observable<String>? = null
    private var mHeadReawsNumDisposable : Disposable? = null
    /**
     * Holds the loading image's drawable while isShowLoading(false) has cleared the ImageView, so
     * the task bridge can put it back on the next showLoading.
     */
    private var loadingDrawable : Drawable? = null
    /**
     * Set by either onReceivedError overload, and cleared by lazyLoad when it retries.
     */
    private var isError : Boolean = false

    /**
     * The "url" argument, stored for the retry in lazyLoad. It is null when the argument is
     * missing.
     */
    var webUrl : String ? = ""
    override fun init(view: View?) {
        initWebView()
        initObservable()
    }

    fun initObservable(){

        // Registers under the tag "WelfareCenterFragment". onDestroy unregisters with the same tag
        // and observable.
        mHeadReawsNumObservable = RxBus.get().register("WelfareCenterFragment",String::class.java)

        // The posted String is used only as a trigger: each event calls the page's JavaScript
        // onResume on the main thread. The empty error handler stops a stream error from crashing,
        // but the subscription still ends after it.
        mHeadReawsNumDisposable = mHeadReawsNumObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            var webview = view.findViewById<ShowNovelWebview>(R.id.id_webview)
            webview?.loadUrl("javascript:onResume ()")
        },{

        })
    }

    override fun onResume() {
        super.onResume()
        // isInitial is inherited. The page is told to refresh only when the fragment has been set
        // up and is visible.
        if (isInitial && isVisible){
            System.out.println("javascript:onUpdate()")

            var webview = view.findViewById<ShowNovelWebview>(R.id.id_webview)
            webview?.loadUrl("javascript:onUpdate()")
        }
    }

    override fun onDestroy() {
        // Disposes first, then unregisters with the same tag and instance registered in
        // initObservable.
        mHeadReawsNumDisposable?.dispose()
        mHeadReawsNumObservable?.let { RxBus.get().unregister("WelfareCenterFragment", it) }
        super.onDestroy()
    }

    fun initWebView() {

        // Passing true also clears disk-cached files, so each creation fetches the page fresh.
        view.findViewById<ShowNovelWebview>(R.id.id_webview).clearCache(true)

        // Bridge exposed to the page as "task". When showing, loadingDrawable is restored only if
        // the image was cleared earlier by isShowLoading(false).
        view.findViewById<ShowNovelWebview>(R.id.id_webview).addJavascriptInterface(TaskFragmentInterface(mActivity, object : TaskFragmentInterface.Callback{
            override fun onShowLoading(isShow: Boolean) {
                if (isShow){
                    val webview =  view.findViewById<ImageView>(R.id.loading_img)
                    if (webview?.drawable == null) webview?.setImageDrawable(loadingDrawable)
                    webview?.visibility = View.VISIBLE
                }else{
                    val webview =  view.findViewById<ImageView>(R.id.loading_img)
                    webview?.visibility = View.GONE
                }
            }
        }, view.findViewById(R.id.id_webview)), "task")
        var blackList = arguments?.getString("url")


        webUrl = blackList
        Log.d("WelfareCenterFragment",blackList.toString())
        view.findViewById<ShowNovelWebview>(R.id.id_webview).loadUrl(blackList)
        view.findViewById<ShowNovelWebview>(R.id.id_webview).webViewClient = object :WebViewClient(){
            // Both error overloads set isError, covering the request-based and the errorCode-based
            // callback. The request-based one also reports failed subresources, so a failed image
            // alone also triggers the reload in lazyLoad.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                isError =true
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError =true

            }

            // Hides and clears the loading image whenever any load finishes, whether or not the
            // page called hideLoading.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isShowLoading(false)
            }
        }
        view.findViewById<ShowNovelWebview>(R.id.id_webview).webChromeClient = object :WebChromeClient(){
            // These three JavaScript dialog overrides only defer to the default WebChromeClient
            // behaviour.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsConfirm(view, url, message, result)
            }

            override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
            // progress; for example, 40 shows the bar at 40.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    var progressBar = this@WelfareCenterFragment.view.findViewById<ProgressBar>(R.id.webView_progressBar)
                    progressBar?.visibility = View.GONE
                } else {
                    var progressBar = this@WelfareCenterFragment.view.findViewById<ProgressBar>(R.id.webView_progressBar)
                    if (progressBar?.visibility == View.GONE) {
                        var progressBar = this@WelfareCenterFragment.view.findViewById<ProgressBar>(R.id.webView_progressBar)
                        progressBar?.visibility = View.VISIBLE
                    }
                    var progressBar2 = this@WelfareCenterFragment.view.findViewById<ProgressBar>(R.id.webView_progressBar)

                    progressBar2?.progress = newProgress
                }
            }

        }
        // Second bridge, exposed as "novel". Here only putJsTxt acts on what the page sends.
        view.findViewById<ShowNovelWebview>(R.id.id_webview)?.let {
            it.addJavascriptInterface(JsNovelHolder(mActivity, it, object : JsNovelHolder.JsNovelInteface {
                override fun putJsHistoryOfNovels(id: String, chapterId: String, txt: String) {

                }

                override fun apiClientPost(url: String, tag: String) {

                }

                override fun putJsTxt(isShow: Boolean, txt: String) {
                    System.out.println("--putJsTxt-:" + txt + "-");
                    var webview = view.findViewById<ShowNovelWebview>(R.id.id_webview)

                    // "getBack" navigates the WebView back only when isShow is true.
                    if (isShow) {
                        if (TextUtils.equals("getBack", txt)) {
                            webview?.goBack()
                        }
                    }
                    // For "isHiedTitleBar", isShow decides the app bar: true shows it and false
                    // hides it.
                    if (TextUtils.equals("isHiedTitleBar", txt)) {
                        setToolBarVisibily(isShow)
                    }
                    // "updataUserInfo" refreshes the stored user, then tells the page to update.
                    if (TextUtils.equals("updataUserInfo", txt)) {
                        // A new presenter is created for each request. Only updataUserInfoSuc
                        // acts, so a failed refresh leaves the page unchanged.
                        NovelWebPresenter(object : NovelWebConract.View {
                            override fun updataUserInfoSuc() { webview?.loadUrl("javascript:onUpdate()") }
                            override fun updataUserInfoFaild() {}
                            override fun callbackSuc(result: NovelRewardEntity?) {}
                            override fun callbackFail() {}
                            override fun callbackTaskSuc() {}
                            override fun callbackTaskFail() {}
                            override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {}
                            override fun getCollectDeleteDataFail() {}
                        }).requestUserInfo()
                    }

                }

                override fun apiClientGet(url: String, tag: String) {
                }

                override fun setBrightness(index: Int) {

                }

                override fun putJsCollectionOfNovels(id: String, txt: String) {

                }
            }), "novel")
        }

    }

    fun setToolBarVisibily (visibilty : Boolean) {
        if (visibilty){
            val webview = view.findViewById<AppBarLayout>(R.id.app_bar_layout)
            webview?.visibility = View.VISIBLE
        }
        else{
            val webview = view.findViewById<AppBarLayout>(R.id.app_bar_layout)
            webview?.visibility = View.GONE
        }
    }

    override fun data() {
        super.data()
        Log.d("WelfareCenterFragment","data")
    }

    /**
     * Retries webUrl once after an error, clearing isError first so that only a new failure causes
     * another retry. Then, as in onResume, it asks the page to refresh when initialised and
     * visible.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isError){
            isError =  false
            view.findViewById<ShowNovelWebview>(R.id.id_webview).loadUrl(webUrl)
        }
        if (isInitial && isVisible){
            System.out.println("javascript:onUpdate()")
            var webview = view.findViewById<ShowNovelWebview>(R.id.id_webview)
            webview?.loadUrl("javascript:onUpdate()")

        }
        Log.d("WelfareCenterFragment","lazyLoad")

    }

    /**
     * Request code 1 finishes the hosting activity for any result, whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1){
            mActivity.finish()
        }
    }

    /**
     * Showing only changes visibility, because restoring the image is left to the task bridge.
     * Hiding saves the current drawable into loadingDrawable before clearing the image with
     * resource 0, so it can be restored later.
     */
    fun isShowLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            if (view.findViewById<ImageView>(R.id.loading_img) != null)
                view.findViewById<ImageView>(R.id.loading_img)?.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.loading_img)?.drawable?.let { loadingDrawable = it }
            view.findViewById<ImageView>(R.id.loading_img)?.setImageResource(0)
            view.findViewById<ImageView>(R.id.loading_img)?.visibility = View.GONE
        }
    }


    override fun layoutID(): Int {
        return R.layout.layout_webview
    }



}
