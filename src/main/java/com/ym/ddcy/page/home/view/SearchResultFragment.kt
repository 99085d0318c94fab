/*
 * Shows paged novel search results in a three-column grid and lets a logged-in user collect an
 * item. The fragment arguments supply either a channel or a keyword, and a non-empty channel takes
 * precedence both for the keyword given to the adapter and for the presenter request. Each
 * successful load appends results, replaces the recommendation list and advances the page counter.
 * Collect taps queue the tapped position, and the collect response either refreshes that queue or
 * discards it.
 */
package com.ym.ddcy.page.home.view

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.SearchResultAdapter
import com.ym.ddcy.page.home.contract.SearchResultContract
import com.ym.ddcy.page.home.presenter.SearchResultPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class SearchResultFragment : BaseFragment(), OnRecycleItemClickListener<NovelEntity>, SearchResultContract.View {

    var mAdapter: SearchResultAdapter? = null
    var presenter: SearchResultContract.Presenter? = null
    /**
     * Starts at 1 and is incremented only in getDataSuc, so a failed load requests the same page
     * again.
     */
    var page = 1
    // positions waiting for a refresh once the collect request succeeds
    var positions: MutableList<Int> = ArrayList()

    override fun layoutID(): Int {
        return R.layout.fragment_search_result
    }

    override fun init(view: View?) {
        presenter = SearchResultPresenter(this)
        initView()
    }

    override fun data() {
        super.data()
        requestData(true)
    }

    fun initView() {
        initManager()
    }

    fun initManager() {
        // The channel wins over the keyword: with channel "x" and keyword "y" the adapter receives
        // "x", and keyword is read only when channel is null or empty.
        val channel = arguments?.getString("channel")
        var keyword = channel
        if (TextUtils.isEmpty(channel)) {
            keyword = arguments?.getString("keyword")
        }
        mAdapter = SearchResultAdapter(this, keyword)
        view.findViewById<RecyclerView>(R.id.id_fragment_search_result)?.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.id_fragment_search_result)?.adapter = mAdapter
        mAdapter?.setKeyWord(keyword ?: "")
    }

    fun requestData(isRefresh: Boolean) {
        arguments?.also {
            var channel = it.getString("channel")
            var keyword = it.getString("keyword")
            // When both channel and keyword are empty, no request is sent at all.
            if (!TextUtils.isEmpty(channel)) {
                // The page size is fixed at "20", and the current page counter is sent as a
                // string.
                presenter?.requestData(channel, "", "$page", "20", "", isRefresh)
            } else if (!TextUtils.isEmpty(keyword)) {
                presenter?.requestData("", "", "$page", "20", keyword, isRefresh)
            }
        }
    }


    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        when (view.id) {
        //收藏
            R.id.id_item_home_novel_status -> {
                // The collect request is sent before its position is queued, and both happen only
                // when JumpUtils.isLogin returns true.
                if (JumpUtils.isLogin(true)) {
                    addCollect(mAdapter?.getItem(position)?.rowKey)
                    positions.add(position)
                }
            }
        //跳转到详情
            R.id.item_home_content_top_layout, R.id.search_remmend_itemt_layout -> {
                var entity = mAdapter?.getItem(position)
                JumpUtils.intenttDetailsActivity(entity)
            }
        }
    }

    //收藏
    fun addCollect(rowKey: String?) {
        presenter?.requestCollectDeleteData(rowKey)
    }

    override fun getDataSuc(result: MutableList<NovelEntity>?, remmendResult: List<NovelEntity>?, refresh: Boolean) {
        // The refresh flag is ignored here: results are always appended, and each success moves
        // page forward by one.
        page++
        mAdapter?.appendToList(result)
        mAdapter?.setRdList(remmendResult)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Nothing is reset here, so page keeps its value for the next attempt.
     */
    override fun getDataFail() {
    }

    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        // Every position queued since the last response is refreshed, then the list is cleared so
        // those items are not refreshed again.
        for (position in positions) {
            mAdapter?.refreshItem(position)
        }
        positions.clear()
    }

    override fun getCollectDeleteDataFail() {
        // The queued positions are dropped without any item refresh.
        positions.clear()
    }


}
