package com.ym.ddcy.page.bookshelf.view

import android.view.View
import android.webkit.WebChromeClient
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.home.view.BrowserWebView
import com.renlabex.cms.common.BaseActivity

/**
 * Shows the page of a banner ("url" extra) with the page title in the bar.
 */
class ShowNovelActivity : BaseActivity() {
    private var mWebView: BrowserWebView? = null

    override fun layoutID(): Int = R.layout.activity_show_novel

    override fun init() {
        val title = findViewById<TextView>(R.id.id_activity_show_novel_title)
        mWebView = findViewById(R.id.id_activity_show_novel_web)
        findViewById<View>(R.id.id_activity_show_novel_back).setOnClickListener { onBackPressed() }
        mWebView?.setOnWebPageListener(object : BrowserWebView.OnWebPageListener {
            override fun onPageFinished(url: String) {}
            override fun onPageError(url: String) {}
            override fun setWebTitle(title2: String) {
                title.text = title2
            }
            override fun setWebUrl(url: String) {}
            override fun shouldOverrideUrlLoading(title: String) {}
            override fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback) {}
            override fun onHideCustomView(customViewCallback: WebChromeClient.CustomViewCallback?) {}
        })
        mWebView?.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (mWebView?.canGoBack() == true) mWebView?.goBack() else finish()
    }
}
