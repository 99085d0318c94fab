package com.ym.ddcy.page.home.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.HomeTagAdapter
import com.ym.ddcy.page.home.contract.HomeTagContract
import com.ym.ddcy.page.home.presenter.HomeTagPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * Book list of one tag (排行榜, 完结, 抢先看): the first five books in the header row, the rest as
 * rows below. Arguments: "tag" and the section titles "tagList".
 */
class HomeTagFragment : BaseFragment(), HomeTagContract.View, OnRecycleItemClickListener<NovelEntity>, SwipeRefreshLayout.OnRefreshListener {
    private var mAdapter: HomeTagAdapter? = null
    private var mPresenter: HomeTagContract.Presenter? = null
    private var mRefresh: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var tag: String = ""

    /**
     * List indices waiting for the collect response.
     */
    private val positions = mutableListOf<Int>()

    override fun layoutID(): Int = R.layout.fragment_home_tag

    override fun init(view: View) {
        tag = arguments?.getString("tag") ?: ""
        mAdapter = HomeTagAdapter(this)
        mAdapter?.addTagList(arguments?.getStringArrayList("tagList"))
        mPresenter = HomeTagPresenter(this)
        mRefresh = view.findViewById(R.id.id_fragment_home_tag_refresh)
        mRecyclerView = view.findViewById(R.id.id_fragment_home_tag_content)
        mRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mRefresh?.setColorSchemeResources(R.color.color_00c98d)
        mRefresh?.setOnRefreshListener(this)
    }

    override fun data() {
        super.data()
        mRefresh?.isRefreshing = true
        mPresenter?.requestCategoryData(tag, "1", "20", true)
    }

    override fun onRefresh() {
        mPresenter?.requestCategoryData(tag, "1", "20", true)
    }

    override fun getCategoryDataSuc(horList: List<NovelEntity>, verList: MutableList<NovelEntity>, isRefresh: Boolean) {
        mRefresh?.isRefreshing = false
        mAdapter?.clear()
        mAdapter?.appendToList(horList)
        // The adapter hides four entries, so it is attached only once there are enough of them.
        if (horList.size > 4 && mRecyclerView?.adapter == null) {
            mRecyclerView?.adapter = mAdapter
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun getCategoryDataFail() {
        mRefresh?.isRefreshing = false
    }

    override fun getCollectDataSuc(result: NovelCollectEntity?) {
        for (index in positions) {
            mAdapter?.refreshItem(index)
        }
        positions.clear()
    }

    override fun getCollectDataFail() {
        positions.clear()
    }

    /**
     * Header clicks report the book's list index (0 to 4); row clicks report the adapter position,
     * which is list index - 4.
     */
    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        val list = mAdapter?.list ?: return
        if (view.id == R.id.id_item_home_novel_hor_layout) {
            if (position < list.size) JumpUtils.intenttDetailsActivity(mActivity, list[position])
            return
        }
        val index = position + 4
        if (position <= 0 || index >= list.size) return
        if (view.id == R.id.id_item_details_novel_status) {
            if (JumpUtils.isLogin(true)) {
                positions.add(index)
                mPresenter?.requestCollectData(list[index].rowKey ?: "")
            }
        } else {
            JumpUtils.intenttDetailsActivity(mActivity, list[index])
        }
    }
}
