package com.ym.ddcy.utils.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that reports its scrolling, and when the page reaches its top or its end.
 */
class ScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private var mOnScrollChangeListener: OnScrollChangeListener? = null

    init {
        ShowNovelWebview.initSettings(this)
    }

    interface OnScrollChangeListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)

        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)

        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        mOnScrollChangeListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = mOnScrollChangeListener ?: return
        listener.onScrollChanged(l, t, oldl, oldt)
        val webContentHeight = contentHeight * resources.displayMetrics.density
        if (webContentHeight - (height + t) <= 1) {
            listener.onPageEnd(l, t, oldl, oldt)
        } else if (t == 0) {
            listener.onPageTop(l, t, oldl, oldt)
        }
    }
}
