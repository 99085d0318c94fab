/*
 * Hosts a web page in a scrolling WebView and leaves the page logic to a presenter built from the
 * launching intent and that WebView. The activity passes page-start, page-finish, URL-override,
 * scroll, touch and download events to the presenter. The presenter calls back through the view
 * methods here to load URLs, set the title and tips, drive the timer and bottom progress bars, and
 * show coin dialogs. Closing is gated: finish closes at once only while isAdds is true; otherwise
 * it shows a sign-out dialog, whose click goes to onClick and closes the screen directly.
 */
package com.ym.ddcy.page.welfare.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.welfare.contract.NewWebContract
import com.ym.ddcy.page.welfare.presenter.NewWebPresenter
import com.ym.ddcy.utils.webview.MyWebChromeClient
import com.ym.ddcy.utils.webview.ScrollWebView
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_new_web.*

class NewWebActivity : BaseActivity(), NewWebContract.View,ScrollWebView.OnScrollChangeListener,DownloadListener,View.OnClickListener {
    // Set to true when a coin dialog is shown, which lets finish close immediately instead of
    // asking first; the read-coins dialog's click sets it back to false.
    private var isAdds = false
    private var mPresenter:NewWebContract.Presenter?= null
    private var isOpen = true


    override fun layoutID(): Int {
        return R.layout.activity_new_web
    }

    override fun init() {
        // The presenter must exist before initListener runs, because the WebView callbacks
        // registered there forward to it and are skipped while it is null.
        mPresenter = NewWebPresenter(this,this,intent,webview)

        //状态栏透明
        StatusBarUtils.transportStatus(this,R.color.transparent)
        initListener()


        // The guide overlay appears only on the first launch: an empty stored "guide" entry is
        // replaced with "1", so later launches skip this block.
        if(TextUtils.isEmpty(SettingPreference.getH5Data("guide"))){
            SettingPreference.saveH5Data("guide","1")
            id_activity_new_web_guide_layout?.visibility = View.VISIBLE
            val imageView = id_activity_new_web_guide_img
            // Plays the guide drawable as an animated GIF, using the application context rather
            // than this activity.
            Glide.with(AppliContext.get()).asGif().load(R.drawable.slide_head).into(imageView)
        }

    }


    override fun onResume() {
        super.onResume()
    }

    override fun closePage() {
        finish()
    }

    override fun loadUrl(url: String) {
        webview?.loadUrl(url)
    }

    override fun setTitle(title: String?) {
        id_activity_web_title?.text = title
    }

    override fun setTitleEnabled(visibility: Int) {
        id_activity_web_titlebar?.visibility = visibility
    }

    override fun addJavascriptInterface(javaScriptInterface: NewWebPresenter.NewWebJavaScriptInterface, name: String) {
        webview?.addJavascriptInterface(javaScriptInterface,name)
    }

    override fun setCloseVisibility(visibility: Int) {
        id_activity_web_close?.visibility = visibility
    }

    override fun setTimerDesc(desc: String) {
        id_activity_web_timer_desc?.text = desc
    }

    override fun setTopDesc(desc: String) {
        id_activity_web_top_tips?.text = desc
    }


    override fun setTopDescVisibity(visibility: Int) {
        id_activity_web_top_tips?.visibility = visibility
    }

    // Every scroll change is forwarded without its offsets, so the presenter learns only that
    // scrolling happened.
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        mPresenter?.onScrollChanged()
    }

    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    // Only the download URL reaches the presenter; the user agent, MIME type and length are
    // dropped.
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        mPresenter?.onDownloadStart(url)
    }

    // Any touch hides the guide overlay and notifies the presenter, then still dispatches
    // normally, so the first tap also reaches the page.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(id_activity_new_web_guide_layout?.visibility == View.VISIBLE){
            id_activity_new_web_guide_layout?.visibility = View.GONE
        }

        mPresenter?.dispatchTouchEvent()
        return super.dispatchTouchEvent(ev)
    }

    override fun setTimerLayoutVisibility(visibility: Int) {
        id_activity_web_timer_layout?.visibility = visibility
    }

    // With render type 1, the dialog's click clears isAdds and asks the presenter for the next
    // URL. Any other type shows a plain coin dialog and leaves isAdds true, so a later finish
    // closes without the sign-out prompt.
    override fun showCoinsDialog(coins: Int, value: String) {
        isAdds = true
        if (Constant.kkz_award_render_type == 1) {
            CenterDialog.showDialogReadCoins(this, coins,value, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isAdds = false
                    mPresenter?.nextUrl()
                }
            })
        } else {
            CenterDialog.showNewCoinsDialog(this,coins)
        }
    }


    // Back first walks the WebView history. Only when there is no history does the activity's own
    // handling run, which ends in the overridden finish.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        println("id_webview?.canGoBack():${webview?.canGoBack()}")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webview?.canGoBack() == true) {
                    webview?.goBack()// 返回前一个页面
                    return true
                } else {
                    return super.onKeyDown(keyCode, event)
                }

        }
        return super.onKeyDown(keyCode, event)
    }

    // The close button, the back bar, closePage and the default back handling all end here. With
    // isAdds false, the user is asked before the screen closes.
    override fun finish() {
        if(isAdds == true){
            super.finish()
        }else{
            CenterDialog.showSignOutDialog(this,this)
        }
    }

    // Registered as the sign-out dialog's listener. It calls super.finish to skip the override,
    // which would otherwise reopen the same dialog.
    override fun onClick(v: View?) {
        super.finish()
    }

    override fun setTimerMaxProgress(max: Int) {
        id_activity_web_timer_progress?.setMaxProgress(max)
    }

    override fun updateTimerProgress(progress: Int) {
        id_activity_web_timer_progress?.progress = progress
    }

    override fun setBottomDesc(desc: String) {
        id_activity_web_bottom_tips?.text = desc
    }

    override fun setBottomVisibity(visibility: Int) {
        id_activity_web_bottom_progress_layout?.visibility = visibility
    }

    // Sets the maximum of the bottom progress bar, despite the parameter's name.
    override fun setBottomMaxProgress(progress: Int) {
        id_activity_web_bottom_progress?.max = progress
    }

    override fun updateBottomProgress(progress: Int) {
        id_activity_web_bottom_progress?.progress = progress
    }

    override fun setBottomProgressVisibity(visibility: Int) {
        id_activity_web_bottom_progress?.visibility = visibility
    }

    private fun initListener() {
        // The home button loads whatever home URL the presenter currently reports.
        id_activity_web_go_home?.setOnClickListener { view -> webview?.loadUrl(mPresenter?.getHomeUrl()) }
        // Returning false leaves the default long-press handling in place.
        webview?.setOnLongClickListener { view ->
            val hitTestResult = webview?.getHitTestResult()
            if (hitTestResult != null) {
                hitTestResult.type
            }
            false
        }
        // Like the back key, this steps back through page history before falling back to the gated
        // finish.
        id_activity_web_back_layout?.setOnClickListener { view ->
            if (webview?.canGoBack() == true) {
                webview?.goBack()
            } else {
                finish()
            }
        }

        id_activity_web_close?.setOnClickListener { view ->
            finish()
        }

        webview?.setOnScrollChangeListener(this)

        webview?.setDownloadListener(this)

        // The load bar follows progress until it reaches 100, then is hidden; nothing here makes
        // it visible again.
        webview?.setWebChromeClient(object: MyWebChromeClient() {
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                if (newProgress != 100) {
                    id_activity_web_progress?.progress = newProgress
                } else {
                    id_activity_web_progress?.visibility = View.GONE
                }
            }

        })
        webview?.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView, urls: String, favicon: Bitmap?) {
                mPresenter?.onPageStarted(urls)
                super.onPageStarted(view, urls, favicon)
            }

            // The presenter is told only after the base class has handled the finished page.
            override fun onPageFinished(view: WebView, urls: String) {
                super.onPageFinished(view, urls)
                mPresenter?.onPageFinished(urls)


            }

            // The presenter decides whether a URL is intercepted. When the presenter is null,
            // false lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return mPresenter?.shouldOverrideUrlLoading(url) ?: false
            }

            // Pages with certificate errors are cancelled rather than loaded.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // 证书无效时取消加载
                handler.cancel()
            }
        })

    }


    // The WebView is hidden and stopped before it is destroyed, so a load in progress does not
    // keep running into a destroyed view.
    override fun onDestroy() {
        super.onDestroy()

        webview?.visibility = View.GONE
        webview?.stopLoading()
        webview?.destroy()

    }
}
