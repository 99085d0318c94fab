/*
 * Exposes methods that JavaScript in a WebView can call, and passes those calls on to the hosting
 * screen through a JsNovelInteface callback. Most methods log and then post to act's UI thread
 * before invoking the callback. Several unrelated commands share putJsTxt, and the receiver tells
 * them apart by the txt tag ("getBack", "isHiedTitleBar", "updataUserInfo", "isEnabled").
 * jumpFeedBack starts the feedback screen directly instead of going through the callback.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.ym.ddcy.page.user.activity.FeedBackActivity
import com.ym.ddcy.page.welfare.fragment.JavaInterface
import com.renlabex.cms.common.AppliContext

class JsNovelHolder(act: Activity, webview: WebView, val mJsNovelInteface: JsNovelInteface) : JavaInterface(act, webview) {
    init {
        this.act = act
    }

    /**
     * Implemented by the host screen, whose putJsTxt must switch on the txt value to know which
     * command arrived.
     */
    interface JsNovelInteface {
        fun putJsTxt(isShow: Boolean, txt: String)
        fun setBrightness(index: Int)
        fun putJsCollectionOfNovels(id: String, txt: String)
        fun putJsHistoryOfNovels(id: String, chapterId: String, txt: String)
        fun apiClientPost(url: String, tag: String)
        fun apiClientGet(url: String, tag: String)
    }

    @JavascriptInterface
    fun showView(isShow: Boolean, txt: String) {
        println("showView:${isShow}")
    }

    @JavascriptInterface
    fun saveCollectionOfNovels(id: String, txt: String) {
        println("collectionOfNovels${id}")
        // JavascriptInterface methods run off the main thread, so the callback is posted to the UI
        // thread. When act is null, nothing is forwarded.
        act?.runOnUiThread {
            mJsNovelInteface?.putJsCollectionOfNovels(id, txt)
        }
    }

    @JavascriptInterface
    fun setBrightness(index: Int) {
        println("collectionOfNovels${index}")
        act?.runOnUiThread {
            mJsNovelInteface?.setBrightness(index)
        }
    }

    @JavascriptInterface
    fun historyOfNovels(id: String, chapterId: String, txt: String) {
        println("historyOfNovels${id}")
        act?.runOnUiThread {
            mJsNovelInteface?.putJsHistoryOfNovels(id, chapterId, txt)
        }
    }


    @JavascriptInterface
    fun jumpFeedBack() {
        // Request code 1 is the value the host must match in onActivityResult to see the feedback
        // screen's result.
        val intent = Intent(AppliContext.get(), FeedBackActivity::class.java)
        act?.startActivityForResult(intent, 1)
    }


    var webview: WebView = webview

    @JavascriptInterface
    fun getBack() {//返回
        println("getBack------------------")
        act?.runOnUiThread {
            // isShow is always true here; only the "getBack" tag carries meaning.
            mJsNovelInteface?.putJsTxt(isShow = true, txt = "getBack")
        }
    }

    @JavascriptInterface
    fun isHiedTitleBar(isHiedTitleBar: String) {//是否隐藏标题栏
        act?.runOnUiThread {
            println("isHiedTitleBar${isHiedTitleBar}")
            // toBoolean yields true only for "true" in any letter case; any other string, such as
            // "1", gives false.
            var isSetting = isHiedTitleBar.toBoolean()
            mJsNovelInteface?.putJsTxt(isShow = isSetting, txt = "isHiedTitleBar")
        }
    }

    @JavascriptInterface
    fun updataUserInfo() {
        act?.runOnUiThread {
            println("updataUserInfo------------------")
            mJsNovelInteface?.putJsTxt(isShow = true, txt = "updataUserInfo")
        }
    }

    @JavascriptInterface
    fun setKeyEnabled(isEnabled: Boolean) {
        act?.runOnUiThread {
            println("isEnabled------------------$isEnabled")
            // Forwards the flag received from JavaScript under the tag "isEnabled".
            mJsNovelInteface?.putJsTxt(isShow = isEnabled, txt = "isEnabled")
        }
    }
}
