/*
 * Shows a two-column grid of hot search words fetched page by page from HomeHeadPresenter. data
 * sets page to 1 and requests the first batch; the change button raises page and requests again,
 * and each successful reply replaces the grid contents. Tapping a word posts it on the RxBus key
 * HomeHeadSearchActivity listens to, so the activity opens the results.
 */
package com.ym.ddcy.page.home.view

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.SerchHotAdpter
import com.ym.ddcy.page.home.contract.HomeHeadSearchContract
import com.ym.ddcy.page.home.presenter.HomeHeadPresenter
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.NovelSearchHotEntity
import com.renlabex.cms.utils.SupportEntity
import com.renlabex.cms.utils.Utils

class SearchFragment : BaseFragment(), HomeHeadSearchContract.View, OnRecycleItemClickListener<String> {


    override fun layoutID(): Int {
        return  R.layout.fragment_search;
    }

    override fun init(view: View) {
        initData()
    }

    //第几页
    var page: Int = 0
    //请求控制器
    var mHomeHeadPresenter: HomeHeadPresenter? = null
    //适配器
     var mSerchHotAdpter: SerchHotAdpter? = null
    var callback: ArrayList<SupportEntity> = ArrayList()

    fun initData() {
        // The presenter gets this fragment as its view; replies arrive in getHeadSearchSuc or
        // getHeadSearchFail.
        mHomeHeadPresenter = HomeHeadPresenter(this)
        //热门搜索列表的初始化
        view!!.findViewById<RecyclerView>(R.id.value_list)?.layoutManager = GridLayoutManager(mActivity, 2)
        mSerchHotAdpter =  SerchHotAdpter(this)
        view!!.findViewById<RecyclerView>(R.id.value_list)?.adapter = mSerchHotAdpter
        view!!.findViewById<RecyclerView>(R.id.value_list)?.addItemDecoration(SearchSpaceItemDecoration(Utils.dip2px(20)))
        // The change button is routed through onItemClick with its own view so the id check there
        // takes the next-page branch; position carries the view id and that branch ignores it.
        view!!.findViewById<TextView>(R.id.search_change).setOnClickListener {
            this@SearchFragment.onItemClick(view!!.findViewById<TextView>(R.id.search_change) as View, it.id, "")
        }
    }

    override fun data() {
        // page resets to 1 whenever data runs; after that each change tap moves it 1→2→3.
        page = 1
        //搜索器头部数据
        requestHeadSearchData()
    }

    /**
     * 请求搜索热词数据
     */
    fun requestHeadSearchData() {
        mHomeHeadPresenter?.requestHeadSearchData(page)
    }

    override fun getHeadSearchSuc(result: NovelSearchHotEntity) {

        System.out.println("result:" + result.toString())
        //热词
        if (result.hots == null || result.hots.size == 0) {
            return
        }
        // Clear before append so the grid holds only the newest batch.
        mSerchHotAdpter?.clear()
        mSerchHotAdpter?.appendToList(result.hots)
        mSerchHotAdpter?.notifyDataSetChanged()


    }

    override fun getHeadSearchFail() {
    }

    override fun onItemClick(view: View, position: Int, data: String) {
        // Branches on the clicked view's id: a hot-word item posts the word at position,
        // search_change fetches the next page, and any other id does nothing.
        if (R.id.item_search_hot_words_view_layout == view.id)//手动点击--搜索结果
        {
            val item = mSerchHotAdpter?.getItem(position)
            // Null or blank words are not posted, so the activity gets no empty text from here.
            if (TextUtils.isEmpty(item)) {
                return
            }else
            RxBus.get().post("HomeHeadSearchActivity", item!!)

            return

        } else if (R.id.search_change == view.id)//换一批
        {
            // page has no upper bound here; the reply for each page decides what is shown.
            page++;
            requestHeadSearchData()
            return
        }
    }
    data class CateGroyBean(override var name: String, override var isChoose: Boolean) : SupportEntity

}
