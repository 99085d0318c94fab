package com.ym.ddcy.page.user.activity

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.utils.webview.MyWebChromeClient
import com.ym.ddcy.utils.webview.ShowNovelWebview
import com.renlabex.cms.common.BaseActivity

/**
 * 帮助: the help page given by the extra url.
 */
class HelpActivity : BaseActivity() {

    private var mWebView: ShowNovelWebview? = null

    override fun layoutID(): Int = R.layout.activity_web

    override fun init() {
        findViewById<TextView>(R.id.id_activity_web_page_title)?.text = "帮助中心"
        findViewById<View>(R.id.id_activity_web_page_back)?.setOnClickListener { finish() }
        val progressBar = findViewById<ProgressBar>(R.id.id_activity_web_page_progress)
        val webView = findViewById<ShowNovelWebview>(R.id.id_activity_web_page_web)
        mWebView = webView
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : MyWebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                progressBar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
