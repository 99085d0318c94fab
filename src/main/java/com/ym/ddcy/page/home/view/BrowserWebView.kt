package com.ym.ddcy.page.home.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView that reports page events to an OnWebPageListener and scrolling to an
 * OnScrollChangedCallback.
 */
class BrowserWebView : WebView {
    private var mListener: OnWebPageListener? = null
    private var mScrollCallback: OnScrollChangedCallback? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                mListener?.shouldOverrideUrlLoading(url)
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mListener?.setWebUrl(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mListener?.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) mListener?.onPageError(request.url.toString())
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                mListener?.setWebTitle(title ?: "")
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                mCustomViewCallback = callback
                mListener?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                mListener?.onHideCustomView(mCustomViewCallback)
                mCustomViewCallback = null
            }
        }
    }

    fun setOnWebPageListener(listener: OnWebPageListener) {
        mListener = listener
    }

    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback) {
        mScrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mScrollCallback?.onScroll(l, t, oldl, oldt)
    }

    interface OnWebPageListener {
        fun onPageFinished(url: String)
        fun onPageError(url: String)
        fun setWebTitle(title: String)
        fun setWebUrl(url: String)
        fun shouldOverrideUrlLoading(title: String)
        fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback)
        fun onHideCustomView(customViewCallback: WebChromeClient.CustomViewCallback?)
    }

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
