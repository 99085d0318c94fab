package com.ym.ddcy.utils.webview

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.JsNovelHolder
import com.ym.ddcy.page.bookshelf.contract.NovelWebConract
import com.ym.ddcy.page.bookshelf.presenter.NovelWebPresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelRewardEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * In-app H5 page (coin details, invite, help, agreements ...). Extras: url, title, isHiedTitleBar
 * (true shows the title bar) and action ("1" for the feedback page, closed after a feedback).
 */
class NovelWebviewActivity : BaseActivity(), NovelWebConract.View, JsNovelHolder.JsNovelInteface {

    private var mPresenter: NovelWebConract.Presenter? = null
    private var mWebView: ShowNovelWebview? = null
    private var isKeyEnabled = true

    override fun layoutID(): Int = R.layout.activity_novel_webview

    override fun init() {
        mPresenter = NovelWebPresenter(this)
        findViewById<TextView>(R.id.id_activity_novel_webview_title)?.text = intent.getStringExtra("title")
        setTitleBar(intent.getBooleanExtra("isHiedTitleBar", false))
        findViewById<View>(R.id.id_activity_novel_webview_back)?.setOnClickListener { goBack() }
        val progressBar = findViewById<ProgressBar>(R.id.id_activity_novel_webview_progress)
        val webView = findViewById<ShowNovelWebview>(R.id.id_activity_novel_webview_web)
        mWebView = webView
        webView.addJavascriptInterface(JsNovelHolder(this, webView, this), "novel")
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : MyWebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                progressBar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    private fun setTitleBar(isShow: Boolean) {
        findViewById<View>(R.id.id_activity_novel_webview_titlebar)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun goBack() {
        if (mWebView?.canGoBack() == true) mWebView?.goBack() else finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyEnabled) goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        mWebView?.loadUrl("javascript:onUpdate()")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && TextUtils.equals("1", intent.getStringExtra("action"))) finish()
    }

    override fun putJsTxt(isShow: Boolean, txt: String) {
        when (txt) {
            "getBack" -> goBack()
            "isHiedTitleBar" -> setTitleBar(isShow)
            "updataUserInfo" -> mPresenter?.requestUserInfo()
            "isEnabled" -> isKeyEnabled = isShow
        }
    }

    override fun setBrightness(index: Int) {
        val params = window.attributes
        params.screenBrightness = index / 255f
        window.attributes = params
    }

    override fun putJsCollectionOfNovels(id: String, txt: String) {
        mPresenter?.requestCollectDeleteData(id)
    }

    override fun putJsHistoryOfNovels(id: String, chapterId: String, txt: String) {
        SettingPreference.setHistory(id, txt, chapterId)
    }

    override fun apiClientPost(url: String, tag: String) {
    }

    override fun apiClientGet(url: String, tag: String) {
    }

    override fun callbackSuc(result: NovelRewardEntity?) {
        mWebView?.loadUrl("javascript:onUpdate()")
    }

    override fun callbackFail() {
    }

    override fun callbackTaskSuc() {
        mWebView?.loadUrl("javascript:onUpdate()")
    }

    override fun callbackTaskFail() {
    }

    override fun updataUserInfoSuc() {
        mWebView?.loadUrl("javascript:onUpdate()")
    }

    override fun updataUserInfoFaild() {
    }

    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        Utils.showToast(this, if (TextUtils.equals("1", result?.action)) "已加入书架" else "已移出书架")
    }

    override fun getCollectDeleteDataFail() {
        Utils.showToast(this, "操作失败")
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }
}
