/*
 * Shows a paged list of novels for either a "channel" or a "keyword" intent extra, loading pages
 * through a presenter and adding them to a RecyclerView adapter. init sets up the list, the
 * pull-to-refresh control, the title and a scroll listener. data() then asks for the first page,
 * and scrolling to the last row asks for the next one. The presenter answers through getDataSuc or
 * getDataFail; these move page forward and clear isLoadingMore, so a new load-more can start only
 * after the previous reply. Collect taps store their row in positions until the delete request
 * answers, and then each stored row goes to the adapter's refreshItem.
 */
package com.ym.ddcy.page.bookshelf.view

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.CategoryListAdapter
import com.ym.ddcy.page.bookshelf.contract.CategoryShowListContrct
import com.ym.ddcy.page.bookshelf.presenter.CategoryShowListPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import kotlinx.android.synthetic.main.activity_category_list.*

class CategoryShowListActivity : BaseActivity(),
        SwipeRefreshLayout.OnRefreshListener,
        CategoryShowListContrct.View,
        OnRecycleItemClickListener<NovelEntity> {

    // Created in init; every data request goes through it with safe calls, so a call made before
    // init sends nothing.
    var mPresenter: CategoryShowListContrct.Presenter? = null

    private var mAdapter: CategoryListAdapter? = null

    // Next page to request. It starts at 1, goes back to 1 on pull-to-refresh and goes up by one
    // on every successful reply, refreshes included. For example, the first load uses page 1 and
    // leaves it at 2.
    var page = 1

    // Set in onScrollEnd and cleared by either data callback, so repeated scroll events send only
    // one load-more at a time.
    private var isLoadingMore = false

    // Adapter positions whose collect request is still waiting for an answer; tapping the same row
    // twice stores it twice.
    var positions: MutableList<Int> = ArrayList<Int>()
    override fun layoutID(): Int {
        return R.layout.activity_category_list
    }

    override fun init() {
        id_activity_category_list_content?.layoutManager = LinearLayoutManager(mActivity)

        mAdapter = CategoryListAdapter(this)

        id_activity_category_list_content?.adapter = mAdapter

        id_activity_category_list_refresh?.setOnRefreshListener(this)
        id_activity_category_list_refresh?.setColorSchemeResources(R.color.color_00c98d)

        item_category_back_img.setOnClickListener(object : View.OnClickListener {

            override fun onClick(arg0: View?) {
                finish()
            }
        })
        mPresenter = CategoryShowListPresenter(this)

        // The title uses channel before keyword; if both are empty, the title stays as the layout
        // defines it.
        val channel = intent.getStringExtra("channel")

        val keyword = intent.getStringExtra("keyword")
        if (!TextUtils.isEmpty(channel)) {
            item_category_list_head_title.text = channel
        } else if (!TextUtils.isEmpty(keyword)) {
            item_category_list_head_title.text = keyword
        }

        id_activity_category_list_content?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The last attached child is the lowest visible row in this vertical layout. It
                // counts as the end only when its bottom edge exactly meets the list's inner
                // bottom and it is the adapter's final item; for example, with 20 items, position
                // 19 fully in view calls onScrollEnd. This check runs on every scroll state
                // change, including idle.
                val childAt: View? = recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1)
                if (childAt != null) {
                    val bottom = childAt.bottom
                    val listBottom = recyclerView.bottom - recyclerView.paddingBottom
                    val position = recyclerView.layoutManager!!.getPosition(childAt)//获取该childView在总体中的位置
                    if (bottom == listBottom) {//滑动到底部
                        val itemCount = recyclerView.layoutManager!!.itemCount//获取childView总量
                        if (position == itemCount - 1) {
                            onScrollEnd()
                        }
                    }
                }
            }
        })
    }

    fun onScrollEnd() {  //滑动到底部
        if (isLoadingMore) {
            return
        }
        isLoadingMore = true
        requestCollectData(false)
    }

    override fun data() {
        requestCollectData(true)
    }

    // Reads the extras again on every call and sends page as text with a fixed page size of "10".
    // Channel wins over keyword. If both are empty, no request is sent and no callback follows.
    fun requestCollectData(isRefresh: Boolean) {
        val channel = intent.getStringExtra("channel")
        val keyword = intent.getStringExtra("keyword")
        if (!TextUtils.isEmpty(channel)) {
            mPresenter?.requestData(channel, "", "" + page, "10", "", isRefresh)
        } else if (!TextUtils.isEmpty(keyword)) {
            mPresenter?.requestData("", "", "" + page, "10", keyword, isRefresh)
        }
    }


    // Hides the spinner at once instead of waiting for the reply, empties the rows and starts
    // again from page 1.
    override fun onRefresh() {
        id_activity_category_list_refresh?.isRefreshing = false
        mAdapter?.clear()
        page = 1
        requestCollectData(true)
    }


    // Chooses the action by the id of the tapped child view: the row's top area opens the detail
    // screen, and the status view sends a collect request if JumpUtils.isLogin(true) passes.
    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        when (view.id) {
            R.id.item_details_content_top_layout -> {//跳转到书籍详情
                JumpUtils.intenttDetailsActivity(mAdapter?.getItem(position))
            }
            R.id.id_item_details_novel_status -> {//加入书架点击事件
                if (JumpUtils.isLogin(true)) {
                    // The row key can be null if the adapter has no item there, and it is still
                    // passed to the presenter.
                    val rowKey = mAdapter?.getItem(position)?.getRowKey()
                    positions.add(position)
                    mPresenter?.requestCollectDeleteData(rowKey)
                }
            }
        }
    }


    // Handles a failure for any page, first or later: clears the load-more flag, marks the adapter
    // empty and redraws the whole list.
    override fun getDataFail() {
        System.out.println("getCollectDataFail result")
        isLoadingMore = false
        mAdapter?.setEmpty(true)
        id_activity_category_list_refresh?.isRefreshing = false
        mAdapter?.notifyDataSetChanged()
    }

    // page goes up before the branch. A refresh replaces all rows and redraws; a load-more appends
    // and reports only the new range, so existing rows keep their place.
    override fun getDataSuc(result: List<NovelEntity>, isRefresh: Boolean) {
        System.out.println()
        page++
        isLoadingMore = false
        System.out.println("getCollectDataSuc result:${result?.toString()}")

        id_activity_category_list_refresh?.isRefreshing = false
        if (isRefresh) {
            mAdapter?.clear()
            mAdapter?.appendToList(result)
            mAdapter?.notifyDataSetChanged()
        } else {
            val originCount = mAdapter?.getItemCount()

            mAdapter?.appendToList(result)

            (id_activity_category_list_content?.getItemAnimator() as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)
            // The range starts at the count before appending. For example, with 10 rows and 10 new
            // ones, this inserts from 10 with a count of 10.
            mAdapter?.notifyItemRangeInserted(originCount ?: 0, result.size)
        }
    }

    // Passes each stored position to refreshItem, then empties the list so the next tap starts
    // fresh.
    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        for (i in positions) {
            mAdapter?.refreshItem(i)
        }
        positions.clear()
    }

    // On failure the stored positions are dropped without touching the rows.
    override fun getCollectDeleteDataFail() {
        positions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Umeng session tracking; each onResume is paired with the onPause call below.
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }
}
