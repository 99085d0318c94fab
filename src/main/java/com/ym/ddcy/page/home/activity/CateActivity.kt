/*
 * Category screen that shows categories in a two-column grid with pull-to-refresh and a back
 * button. It acts as the View of CateContract and hands fetching to CatePersenter, which reports
 * back through getCategoryDataSuc or getCategoryDataFail. Both callbacks stop the refresh spinner,
 * and only success replaces the grid contents. A tap on an item's layout opens
 * CategoryShowListActivity for that item's channel. Umeng session tracking is paired across
 * onResume and onPause.
 */
package com.ym.ddcy.page.home.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.view.CategoryShowListActivity
import com.ym.ddcy.page.home.adapter.CateAdapter
import com.ym.ddcy.page.home.contract.CateContract
import com.ym.ddcy.page.home.presenter.CatePersenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.CategoryEntity
import com.renlabex.cms.net.model.data.NovelEntity

class CateActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, CateContract.View, OnRecycleItemClickListener<NovelEntity> {

    private var mAdapter: CateAdapter? = null
    var mPresenter: CateContract.Presenter? = null

    override fun init() {
        mAdapter = CateAdapter(this)
        // The presenter receives this view so its callbacks land here, and it must exist before
        // any request or the request is silently skipped.
        mPresenter = CatePersenter(this)
        findViewById<RecyclerView>(R.id.id_fragment_category_content)?.layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.id_fragment_category_content)?.adapter = mAdapter
        // A pull gesture calls onRefresh, which reuses the same request path as the first load.
        findViewById<SwipeRefreshLayout>(R.id.id_fragment_category_refresh)?.setOnRefreshListener(this)
        findViewById<ImageView>(R.id.id_activity_cate_back)?.setOnClickListener { finish() }
    }

    override fun data() {
        super.data()
        requestCategoryData()
    }

    override fun onRefresh() {
        requestCategoryData()
    }

    /**
     * On failure only the spinner stops, and the old items stay visible.
     */
    override fun getCategoryDataFail() {
        findViewById<SwipeRefreshLayout>(R.id.id_fragment_category_refresh)?.setRefreshing(false)
    }

    /**
     * Clear followed by append replaces the list rather than adding to it.
     */
    override fun getCategoryDataSuc(result: List<CategoryEntity>) {
        findViewById<SwipeRefreshLayout>(R.id.id_fragment_category_refresh)?.setRefreshing(false)
        mAdapter?.clear()
        mAdapter?.appendToList(result)
        mAdapter?.notifyDataSetChanged()
    }

    fun requestCategoryData() {
        mPresenter?.requestCategoryData()
    }

    /**
     * Only clicks whose view id is id_item_category_layout open the next screen, and all other ids
     * are ignored. The item is looked up by position in the adapter instead of from the data
     * parameter, and if no item is found a null channel is sent.
     */
    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        // Prints both view ids to standard output on every click.
        System.out.println("view.id =${view.id}    R.id.id_item_category_list_layout=${R.id.id_item_category_list_layout}")
        when (view.id) {
            R.id.id_item_category_layout -> {
                val item = mAdapter?.getItem(position)
                val intent = Intent()
                intent.setClass(mActivity, CategoryShowListActivity::class.java)
                // The target activity reads this value under the key "channel".
                intent.putExtra("channel", item?.channel)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume is reported after super and matched by the pause report below.
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }

    override fun layoutID(): Int {
        return R.layout.ns_fragment_category
    }
}
