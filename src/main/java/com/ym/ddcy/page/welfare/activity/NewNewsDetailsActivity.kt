package com.ym.ddcy.page.welfare.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.welfare.adapter.NewsDetailsAdapter
import com.ym.ddcy.page.welfare.contract.NewsDetailsContract
import com.ym.ddcy.page.welfare.presenter.NewsDetailsPresenter
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.utils.webview.ScrollWebView
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * 新闻详情: the article, a reading progress that pays coins, ads and related news.
 */
class NewNewsDetailsActivity : BaseActivity(), NewsDetailsContract.View, ScrollWebView.OnScrollChangeListener,
        OnRecycleItemClickListener<NewsEntity> {

    private var mPresenter: NewsDetailsContract.Presenter? = null
    private var mAdapter: NewsDetailsAdapter? = null
    private var mAds: List<NewsEntity> = listOf()
    private var mUrl = ""
    private var mProgress = 0
    private var mState = 0

    override fun layoutID(): Int = R.layout.activity_news_details

    override fun init() {
        mUrl = intent.getStringExtra("url") ?: ""
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.id_activity_news_details_title)?.text = title
        findViewById<View>(R.id.id_activity_news_details_back)?.setOnClickListener { finish() }
        mAdapter = NewsDetailsAdapter(this)
        val adsView = findViewById<RecyclerView>(R.id.id_activity_news_details_ads)
        adsView?.layoutManager = LinearLayoutManager(this)
        adsView?.adapter = mAdapter
        mPresenter = NewsDetailsPresenter(this, this, mUrl, title, intent.getStringExtra("tabid"), intent.getStringExtra("images"))
        val webView = findViewById<ScrollWebView>(R.id.id_activity_news_details_web)
        webView.webViewClient = WebViewClient()
        webView.setOnScrollChangeListener(this)
        webView.loadUrl(mUrl)
        mProgress = SettingPreference.getUserReadProgress()
        updateProgress(mProgress)
        findViewById<TextView>(R.id.id_activity_news_details_coins_btn)?.setOnClickListener {
            val ad = mAds.firstOrNull { it.images?.isNotEmpty() == true }
            if (mState == 3 && ad != null) {
                CenterDialog.showNewsDetailsAd(this, ad)
                mPresenter?.addAdAward(ad)
            } else {
                mPresenter?.addCoins(mUrl)
            }
        }
    }

    override fun data() {
        mPresenter?.subscribe(mUrl)
        mPresenter?.getAds()
        mPresenter?.getNewsData(1)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        mPresenter?.addProgress(mProgress)
    }

    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
        mPresenter?.addProgress(mProgress)
    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onItemClick(view: View, position: Int, data: NewsEntity) {
        if (!TextUtils.isEmpty(data.url)) JumpUtils.adJump(data)
    }

    override fun updateNewsList(newsList: List<NewsEntity>, isClear: Boolean) {
        val layout = findViewById<LinearLayout>(R.id.id_activity_news_details_related) ?: return
        if (isClear) layout.removeAllViews()
        for (news in newsList) {
            if (TextUtils.isEmpty(news.title)) continue
            val item = layoutInflater.inflate(R.layout.item_news_details_related, layout, false) as TextView
            item.text = news.title
            item.setOnClickListener { JumpUtils.newsJump(news) }
            layout.addView(item)
        }
    }

    override fun updataAdsSuc(newsList: List<NewsEntity>) {
        mAds = newsList
        mAdapter?.clear()
        mAdapter?.appendToList(newsList)
        mAdapter?.notifyDataSetChanged()
        findViewById<View>(R.id.id_activity_news_details_ads)?.visibility = View.VISIBLE
    }

    override fun updataAdsFail() {
        findViewById<View>(R.id.id_activity_news_details_ads)?.visibility = View.GONE
    }

    override fun updataDialogAds(type: Int, adsC: CoinEntity, adsR: NewsEntity?) {
        CenterDialog.showCoinsDialog(this, adsC.coins.toString())
    }

    override fun addCoins() {
        Utils.showToast(this, "阅读完成，可领取金币")
    }

    override fun addCoinsSuc(num: Int) {
        CenterDialog.showCoinsDialog(this, num.toString())
    }

    override fun updateProgress(num: Int) {
        mProgress = num
        findViewById<ProgressBar>(R.id.id_activity_news_details_progress)?.progress = num
    }

    /**
     * 1 shows the reading progress, 2 and 4 the claim button, 3 the claim-by-ad button.
     */
    override fun setVisibleProgress(isShow: Int) {
        mState = isShow
        findViewById<View>(R.id.id_activity_news_details_progress)?.visibility = if (isShow == 1) View.VISIBLE else View.GONE
        val button = findViewById<TextView>(R.id.id_activity_news_details_coins_btn) ?: return
        button.visibility = if (isShow == 1) View.GONE else View.VISIBLE
        button.text = if (isShow == 3) "看广告领金币" else "领取金币"
    }

    override fun setShareAddCoinsTips(isSHow: Int) {
        findViewById<View>(R.id.id_activity_news_details_share_tips)?.visibility = if (isSHow == 1) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        SettingPreference.saveUserReadProgress(mProgress)
    }

    override fun onDestroy() {
        mPresenter?.unsubscribe()
        super.onDestroy()
    }
}
