/*
 * Shows a list of NewsEntity items in a RecyclerView and lets the user open an entry or delete it.
 * init builds the adapter and list views. data then creates the HistoryInformationPresenter and
 * asks it for page 1. The presenter answers through updateNewsList, which replaces the adapter's
 * contents. A delete rewrites the list stored in SettingPreference and requests page 1 again, so
 * the view is redrawn from the stored data.
 */
package com.ym.ddcy.page.bookshelf.view

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.NewsAdapter
import com.ym.ddcy.page.home.contract.HistoryInformationContact
import com.ym.ddcy.page.home.presenter.HistoryInformationPresenter
import com.ym.ddcy.page.home.view.HorizontalDividerItemDecoration
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.utils.SettingPreference
import kotlinx.android.synthetic.main.fragment_history_novel.*

class HistoryInformationFragment : BaseFragment(), HistoryInformationContact.View {

    // Null until initData runs; every use goes through ?. so calls made before then are skipped.
    var presenter: HistoryInformationContact.Presenter? = null
    private var adapter: NewsAdapter? = null

    override fun init(view: View) {
        initView()
    }

    override fun data() {
        super.data()
        initData()
    }

    fun initView() {
        adapter = NewsAdapter(context,object : OnRecycleItemClickListener<NewsEntity?> {
            override fun onItemClick(
                v: View,
                pos: Int,
                data: NewsEntity?
            ) {
                // The row's delete control removes that entry from the persisted list, saves the
                // list back and reloads page 1, which refreshes the view through updateNewsList.
                if (R.id.id_layout_news_del==v.id) {
                    val info = SettingPreference.getNovelEntityListData()
                    // pos indexes the stored list directly, so the adapter rows must be in the
                    // same order as SettingPreference's list; deleting row 2 removes stored
                    // element 2.
                    val it = info.get(pos)
                    info.remove(it)
                    SettingPreference.saveNewEntity(info)
                    presenter?.getNewsData(1)
                } else {
                    // Any other click opens the row's item through JumpUtils, and is skipped when
                    // the adapter has no item at pos.
                    val it = adapter?.getItem(pos)
                    if (null != it) {
                        JumpUtils.videoDetailsJump(it)
                    }
                }
            }
        })
        // Load-more is off, so only what getNewsData(1) returns is shown.
        adapter?.setLoadMore(false)
        id_activity_history_content?.layoutManager = LinearLayoutManager(context)
        id_activity_history_content?.adapter=adapter
        id_activity_history_content?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .marginResId(R.dimen.sp_12)
                .colorResId(R.color.color_ebebeb)
                .build())
        id_activity_history_refresh?.setColorSchemeResources(R.color.color_00c98d)
        id_activity_history_refresh?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // The indicator is cleared at once and nothing is requested, so a pull does not reload
            // the list.
            id_activity_history_refresh.isRefreshing = false
        })
    }

    fun initData() {
        presenter = HistoryInformationPresenter(context,this)
        presenter?.getNewsData(1) //加载新闻
    }

    override fun updateNewsList(result: MutableList<NewsEntity>?, isRefresh: Boolean) {
        if (result!=null) {
            // Clearing before appending replaces the rows, so the reload after a delete does not
            // duplicate entries.
            adapter?.clear()
            adapter?.appendToList(result)
            adapter?.notifyDataSetChanged()
        } else {
            // A null result hides both the refresh layout and the list instead of showing an empty
            // list.
            id_activity_history_refresh.visibility= View.GONE
            id_activity_history_content.visibility= View.GONE
        }
    }

    override fun layoutID(): Int = R.layout.fragment_history_novel
}
