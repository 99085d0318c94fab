package com.ym.ddcy.page.welfare.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.utils.webview.MyWebChromeClient
import com.ym.ddcy.utils.webview.ShowNovelWebview
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.Utils

/**
 * Web page opened from an ad or tile (JumpUtils.h5Jump). With a delay the page pays its coins
 * after that many seconds of browsing; links matching deep_url_re open in their app.
 */
class WebActivity : BaseActivity() {

    private var mWebView: ShowNovelWebview? = null
    private var mLeftSeconds = 0
    private val mTick = object : Runnable {
        override fun run() {
            val tips = findViewById<TextView>(R.id.id_activity_web_page_tips)
            if (--mLeftSeconds > 0) {
                tips?.text = "浏览${mLeftSeconds}秒可获得金币"
                tips?.postDelayed(this, 1000)
            } else {
                tips?.visibility = View.GONE
                addCoins()
            }
        }
    }

    override fun layoutID(): Int = R.layout.activity_web

    override fun init() {
        findViewById<TextView>(R.id.id_activity_web_page_title)?.text = intent.getStringExtra("title")
        findViewById<View>(R.id.id_activity_web_page_back)?.setOnClickListener { finish() }
        val progressBar = findViewById<ProgressBar>(R.id.id_activity_web_page_progress)
        val deepUrl = intent.getStringExtra("deep_url_re") ?: ""
        val webView = findViewById<ShowNovelWebview>(R.id.id_activity_web_page_web)
        mWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val isDeepLink = !TextUtils.isEmpty(deepUrl) && (url.startsWith(deepUrl) || runCatching { Regex(deepUrl).containsMatchIn(url) }.getOrDefault(false))
                if (!isDeepLink && (url.startsWith("http://") || url.startsWith("https://"))) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                }
                return true
            }
        }
        webView.webChromeClient = object : MyWebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                progressBar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
        mLeftSeconds = intent.getStringExtra("delay")?.toIntOrNull() ?: 0
        if (mLeftSeconds > 0) {
            val tips = findViewById<TextView>(R.id.id_activity_web_page_tips)
            tips?.visibility = View.VISIBLE
            tips?.text = "浏览${mLeftSeconds}秒可获得金币"
        }
    }

    override fun onResume() {
        super.onResume()
        if (mLeftSeconds > 0) findViewById<View>(R.id.id_activity_web_page_tips)?.postDelayed(mTick, 1000)
    }

    override fun onPause() {
        super.onPause()
        findViewById<View>(R.id.id_activity_web_page_tips)?.removeCallbacks(mTick)
    }

    private fun addCoins() {
        val url = intent.getStringExtra("url") ?: ""
        ApiClient.userApi.addCoin(Utils.md5(url), CoinEntity.EXTERNAL_SDK_AD_TYPE.toLong(), intent.getStringExtra("sid") ?: "", intent.getStringExtra("slot_id") ?: "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        if (result == null || isFinishing) return
                        if (TextUtils.equals("1", intent.getStringExtra("alertRenderType"))) {
                            CenterDialog.showNewCoinsDialog(this@WebActivity, result.coins)
                        } else {
                            CenterDialog.showCoinsDialog(this@WebActivity, result.coins.toString())
                        }
                        val alert = intent.getStringExtra("alert")
                        if (!TextUtils.isEmpty(alert)) Utils.showToast(this@WebActivity, alert)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }
}
