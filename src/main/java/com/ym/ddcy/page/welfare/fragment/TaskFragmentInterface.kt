/*
 * Exposes showLoading and hideLoading to page JavaScript and relays each call to a Callback on the
 * UI thread, because JavaScript bridge calls arrive off the main thread.
 */
package com.ym.ddcy.page.welfare.fragment

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

class TaskFragmentInterface (act : Activity, callback: Callback, web: WebView) : JavaInterface(act, web) {
    var callback: Callback

    init{
        this.callback =callback
    }

    interface Callback {
        fun onShowLoading(isShow : Boolean)
    }
    @JavascriptInterface
    fun showLoading() {
        act?.runOnUiThread { callback?.onShowLoading(true) }
    }
    @JavascriptInterface
    fun hideLoading() {
        act?.runOnUiThread { callback?.onShowLoading(false) }

    }

}
