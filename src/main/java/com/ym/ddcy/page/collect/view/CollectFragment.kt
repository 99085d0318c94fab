/*
 * Shows the user's collected books in a swipe-to-refresh list, along with a coin balance, a
 * withdraw entry, navigation tabs and a reading-history header. The fragment is the View side of
 * CollectContrct. In init it creates a CollectPresenter, then asks it for tabs, collection, banner
 * and history, and the presenter answers through the callbacks below, which fill the adapter and
 * the header. Loads start from data, lazyLoad, onRefresh and onResume, and onResume reloads only
 * after a pause, which isPause tracks. Until init runs, mAdapter and mPresenter are null, so every
 * call through them does nothing.
 */
package com.ym.ddcy.page.collect.view

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.CollectContrct
import com.ym.ddcy.page.bookshelf.presenter.CollectPresenter
import com.ym.ddcy.page.collect.adapter.CollectAdapter
import com.ym.ddcy.page.main.NovelActivity
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import kotlinx.android.synthetic.main.fragment_collect.*

class CollectFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, CollectContrct.View,
        OnRecycleItemClickListener<NovelEntity> {
    // Book the history header opens when tapped, set either from the presenter's result or from
    // the first locally stored history entry.
    var historyResult: NovelEntity? = null
    override fun layoutID(): Int {
        return R.layout.fragment_collect
    }

    var mPresenter: CollectContrct.Presenter? = null

    var adResult: List<NovelEntity>? = null

    private var mAdapter: CollectAdapter? = null

    // The history header starts hidden and becomes visible only when setHistroryView or
    // setHistoryViewGone finds a book to show.
    override fun init(view: View) {
        id_fragment_collect_content?.layoutManager = LinearLayoutManager(context)
        mAdapter = CollectAdapter(this)
        id_fragment_collect_content?.adapter = mAdapter
        id_fragment_collect_refresh?.setColorSchemeResources(R.color.color_00c98d)
        id_fragment_collect_refresh?.setOnRefreshListener(this)

        val userInfoEntity = SettingPreference.getUserInfoData()
        // With no stored user info the balance falls back to 0 instead of leaving the text unset.
        val availCoin = userInfoEntity?.availCoins ?: 0
        id_fragment_collect_coins?.text="金币余额："+availCoin+"金币"


        // The coin and withdraw clicks act only when JumpUtils.isLogin() returns true; otherwise
        // the tap is ignored.
        id_fragment_collect_coins?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                val url = SettingPreference.getCoinUrl()
                JumpUtils.intentWelfareCenterActivity(url, "")
            }
        }
        id_fragment_collect_withdraw?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                JumpUtils.withdrawJump()
            }
        }
        mPresenter = CollectPresenter(this)

        collect_head_read_history_layout?.visibility = View.GONE


        collect_head_read_history_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // TextUtils.isEmpty treats a null rowKey as empty, so the !! below runs only when
                // historyResult is non-null.
                if (!TextUtils.isEmpty(historyResult?.rowKey)) {
                    JumpUtils.jumpReadBook(historyResult!!)
                }
            }

        })

    }

    // Cached tabs are used when the list is non-empty; otherwise they are fetched. The ad loads
    // below run whether or not the fragment is visible, and the collection request fires from the
    // feed callback whatever code it reports.
    override fun data() {
        if (isInitial && isVisible) {
            val tabData = SettingPreference.getCollectTabData()
            if (tabData != null && tabData.size > 0) {
                updateNavigationData(tabData)
            } else {
                mPresenter?.getTab()
            }
            mPresenter?.getHistory()
        }
        AdDataSupport.loadGdtFeed()
        AdDataSupport.requestByteDanceFeed(object : AdCallback<Any> {
            override fun onResult(code: Int, result: Any) {
                mPresenter?.requestCollectData()
            }
        })

    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Reloads all presenter data and the coin balance only when the fragment is initialised
        // and visible.
        if (isInitial && isVisible) {
            requestCollectData()
            val userInfoEntity = SettingPreference.getUserInfoData()
            val availCoins = userInfoEntity?.availCoins ?: 0
            id_fragment_collect_coins?.text="金币余额："+availCoins+"金币"
            Log.d("CollectFragment", "lazyLoad")
        }
    }

    // Set by onPause and cleared at the end of onResume, so the first onResume after creation does
    // not reload, and a return from the background does.
    private var isPause: Boolean = false
    override fun onResume() {
        super.onResume()
        if (isInitial && isVisible && isPause) {
            requestCollectData()
            Log.d("CollectFragment", "onResume")
        }

        val userInfoEntity = SettingPreference.getUserInfoData()
        val availCoins = userInfoEntity?.availCoins ?: 0
        id_fragment_collect_coins?.text="金币余额："+availCoins+"金币"
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onRefresh() {

        // The spinner is cleared right after lazyLoad starts its requests, without waiting for
        // results.
        lazyLoad()
        id_fragment_collect_refresh?.isRefreshing = false
    }


    fun requestCollectData() {
        mPresenter?.getTab()
        mPresenter?.requestCollectData()
        // A missing slot id is passed on as an empty string.
        var collectSlotId = SettingPreference.getCollectSlotId()
        mPresenter?.requestCollectBanner(collectSlotId?:"")

        mPresenter?.getHistory()
    }

    // Replaces the whole list with the new result rather than merging it.
    override fun getCollectDataSuc(result: List<NovelEntity>?) {
        id_fragment_collect_refresh?.isRefreshing = false
        mAdapter?.clear()
        mAdapter?.appendToList(result)
        mAdapter?.notifyDataSetChanged()
    }

    override fun getCollectDataFail() {
        id_fragment_collect_refresh?.isRefreshing = false
        mAdapter?.notifyDataSetChanged()
    }

    // After a delete the list is emptied and every section is requested again, so the list shows
    // the server's state.
    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        mAdapter?.clear()
        requestCollectData()
    }

    override fun getCollectDeleteDataFail() {
    }

    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        System.out.println("onItemClick:-----------" + view.id)
        if (view.id == R.id.collect_head_read_history) {
            JumpUtils.intentHistoryActivity()
        } else if (view.id == R.id.id_item_collect_list_layout) {
            // With 3 books the list uses positions 0 to 2, so position 3 equals size and takes the
            // branch below.
            val size = mAdapter?.list?.size
            if (position == size) {
                // The slot after the last book opens the book shop tab
                val activity = activity
                if (activity is NovelActivity) {
                    activity.findViewById<LinearLayout>(R.id.id_fragment_main_book_shop_layout)?.performClick()
                }
                return
            }

            val entity = mAdapter?.getItem(position)
            // Items that carry gdtAd are left to other handlers. Books with a rowKey open in the
            // reader, and a showTag of "1" also logs a recommend click first.
            if (entity?.gdtAd != null) {

            }else if (!TextUtils.isEmpty(entity?.rowKey)) {
                if (TextUtils.equals(entity?.showTag, "1")) {
                    EventUtils.onRecommendListClick(entity?.title!!)
                }
                JumpUtils.jumpReadBook(entity!!)
            }

        }
    }

    //更新导航数据
    override fun updateNavigationData(result: List<HomeNavigationTabEntity>?) {
        // A null result returns early and leaves the navigation view untouched.
        id_fragment_collect_navigation?.setData(result ?: return)
    }

    override fun setHistroryView(result: NovelEntity) {
        historyResult = result
        id_fragment_collect_history?.text = result.title
        collect_head_read_history_layout?.visibility = View.VISIBLE

    }

    // Starts from placeholder text. If local history exists, its first entry is turned into a
    // NovelEntity holding the bookId and chapter index, so a header tap resumes that book;
    // otherwise the header is hidden.
    override fun setHistoryViewGone() {
        id_fragment_collect_history?.text = "还没有阅读过小说呢"
        var bookContents = SettingPreference.getHistory()
        if (null != bookContents && bookContents.isNotEmpty()) {
            historyResult = NovelEntity()
            historyResult?.rowKey = bookContents[0]?.bookId
            historyResult?.chapterIndex = bookContents[0]?.index
            val bookName = bookContents[0]?.bookName ?: ""
            id_fragment_collect_history?.text = bookName
            collect_head_read_history_layout?.visibility = View.VISIBLE
        } else {
            collect_head_read_history_layout?.visibility = View.GONE
        }


    }

    override fun getCollectBannerSuc(result: List<NovelEntity>?) {
        // Banner results go to undataBannerData, which does nothing with them.
        undataBannerData(result)
    }

    fun undataBannerData(result: List<NovelEntity>?) {

    }

    override fun getCollectBannerFail() {

    }

    override fun updateCollectGiftBoxSuc(result: List<NovelEntity>?) {

    }

    override fun updateCollectGiftBoxFail() {

    }
}
