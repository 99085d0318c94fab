/*
 * Shows a category feed chosen by the "tag" argument, with a banner and swipe-to-refresh. Requests
 * go through the presenter, and its callbacks write results into CategoryAdapter. requestType must
 * be set before each category request, because it decides how a non-refresh result is applied.
 * Click positions are one more than the adapter's item index. Collect clicks are kept in positions
 * until the presenter reports success or failure.
 */
package com.ym.ddcy.page.bookshelf.view

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.CategoryAdapter
import com.ym.ddcy.page.bookshelf.contract.CategoryContract
import com.ym.ddcy.page.bookshelf.presenter.CategoryPersenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference
import kotlinx.android.synthetic.main.fragment_category.*

import java.io.Serializable

class CategoryFragment : BaseFragment(),SwipeRefreshLayout.OnRefreshListener,CategoryContract.View,OnRecycleItemClickListener<NovelEntity>{
    override fun layoutID(): Int {
        return R.layout.fragment_category
    }
    /**
     * Builds the adapter before the presenter so that callbacks always find a list to fill;
     * initData then installs the section titles.
     */
    override fun init(view: View?) {
        mAdapter= CategoryAdapter(this)
        id_fragment_category_content?.layoutManager=LinearLayoutManager(mActivity)
        id_fragment_category_content?.adapter=mAdapter
        id_fragment_category_refresh?.setColorSchemeResources(R.color.color_00c98d)
        id_fragment_category_refresh?.setOnRefreshListener(this)
        mPresenter=CategoryPersenter(this)
        initData()
    }
    /**
     * Initial load: asks for initNum items (4 × 12 = 48) on page 1 and tags the result as
     * INITDATA.
     */
    override fun data() {
        super.data()
        num= initNum
        page=1
        requestType= INITDATA
        requestCategoryData(false)
        requestBanner()
    }

    /**
     * Clears the list at once and resets paging; the result comes back with isRefresh true, so
     * requestType is not consulted for it.
     */
    override fun onRefresh() {
        mAdapter?.clear()
        page=1
        num= initNum
        requestType= REFRESH
        requestCategoryData(true)
        requestBanner()
    }
    /**
     * Only the three known tag values map to a slot id; any other tag gives an empty id and no
     * banner request.
     */
    fun requestBanner() {
        val slotId =when(arguments?.getString("tag")){
            "爆品新书"->SettingPreference.getBaoPingSlotId()
            "男频"->SettingPreference.getManSlotId()
            "女频"->SettingPreference.getWomanSlotId()
            else->""
        }
        if (!TextUtils.isEmpty(slotId)) {
            mPresenter?.requestBanner(slotId!!)
        }
    }
    fun initData() {
        num= initNum
        mAdapter?.setTitles(mulList)
    }

    /**
     * Drops the pending positions so a later success does not refresh stale rows.
     */
    override fun getCollectDeleteDataFail() {
        positions.clear()
    }

    /**
     * Redraws every row whose collect button was pressed since the last response, then forgets
     * them.
     */
    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        for (index in positions){
            mAdapter?.refreshItem(index)
        }
        positions.clear()
    }

    override fun getCollectBannerFail() {
    }

    override fun getCollectBannerSuc(result: List<NovelEntity>?) {
    }

    override fun setHomeBannerFail() {
    }

    override fun setHomeBannerSuc(result: List<NovelEntity>) {
        mAdapter?.setBannerData(result)
    }
    /**
     * page is advanced on every success, whatever the request type, so the next request asks for
     * the following page.
     */
    override fun getCategoryDataSuc(horList: List<NovelEntity>, verList: List<NovelEntity>, isRefresh: Boolean) {
        page++
        System.out.println("getCategoryDataSuc result:" + verList.toString())
        id_fragment_category_refresh?.setRefreshing(false)
        if (isRefresh) {
                mAdapter?.clear()
                mAdapter?.appendToList(verList)
                mAdapter?.notifyDataSetChanged()
        }else{
            when (requestType) {
                CHAGEED->{
                    replace(verList)
                }
                INITDATA->{
                    mAdapter?.clear()
                    // Read after clear, so this is the adapter's count with no list items, and the
                    // change range starts there.
                    var listSize= mAdapter?.itemCount ?: 0
                    mAdapter?.appendToList(verList)
                    // Turning off change animations stops the range update from flashing every
                    // row.
                    val animator = id_fragment_category_content?.itemAnimator as SimpleItemAnimator?
                    animator?.supportsChangeAnimations = false
                    mAdapter?.notifyItemRangeChanged(listSize,mAdapter?.list?.size ?: 0)
                }
            }
        }

    }
    /**
     * Overwrites rows in place starting at adapter index startPosition-1. For example,
     * startPosition 5 and four items fill indices 4 to 7, then notify from 5 for four rows.
     */
    fun replace(list:List<NovelEntity>){
        var i=startPosition-1
        for (index in 0 until list.size){
            mAdapter?.replaceItem(i,list.get(index))
            i++
        }
        mAdapter?.notifyItemRangeChanged(startPosition,list.size)
    }
    override fun getCategoryDataFail() {
    }

    /**
     * Ends any spinner before requesting. Nothing is sent when arguments are missing; page and num
     * go as strings.
     */
    fun requestCategoryData(isRefresh: Boolean){
        id_fragment_category_refresh.setRefreshing(false)
        if (arguments != null) {
            val info = arguments!!.getString("tag") as String
            println("info:$info")
            mPresenter?.requestCategoryData(info,""+page,""+num,isRefresh)
        }
    }

    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
            if (view.id==R.id.look_more) {
                // Opens the list screen for the first channel of the clicked entry.
                var entity=mAdapter?.getItem(position-1)
                val intent = Intent()
                intent.setClass(mActivity, CategoryShowListActivity::class.java)
                intent.putExtra("channel", entity?.channels?.get(0))
                startActivity(intent)
            } else if (view.id==R.id.id_item_details_novel_status) {
                // isLogin(true) gates collecting. The index is stored only after the request is
                // sent and is handled by the collect callbacks.
                if (JumpUtils.isLogin(true)) {
                    var entity=mAdapter?.getItem(position-1)
                    addCollect(entity?.rowKey)
                    positions.add(position-1)
                }
            } else if (view.id==R.id.item_details_content_top_layout) {
                intentActivity(position)
            }else if (view.id==R.id.change_more){
                // Asks for rechage (4) new items for this section. page is raised to at least 13
                // so they are not the pages already shown. For example, page 2 becomes 13, and
                // later successes move it to 14, 15 and onward.
                startPosition=position
                num= rechage
                if (page<mulList.size){
                    page=mulList.size+1
                }
                requestType= CHAGEED
                requestCategoryData(false)
            }
    }
    /**
     * Passes the clicked entry to DetailsActivity as a Serializable extra.
     */
    fun intentActivity(position: Int){
        var entity=mAdapter?.getItem(position-1)
        val intent = Intent()
        intent.setClass(mActivity, DetailsActivity::class.java)
        intent.putExtra("entity", entity as Serializable?)
        startActivity(intent)
    }
    fun addCollect(rowkey:String?){
        mPresenter?.requestCollectDeleteData(rowkey)
    }
    private var mAdapter:CategoryAdapter?=null
    var mPresenter:CategoryContract.Presenter?=null
    /**
     * Page size for the next request: initNum for full loads, rechage for a section swap.
     */
    var num:Int=0
    var requestType:Int=0
    var startPosition:Int=0
    var page:Int=1
    val mulList = listOf("今日大热","实时热搜","高分精选","全网热门","重磅推荐","好评佳作","全网热门","人气佳作","本期主打","精品好书","人气热推","大家都在读")
    var rechage:Int=4
    /**
     * 4 × 12 = 48, computed once from the title list.
     */
    var initNum=rechage*mulList.size
    var positions:MutableList<Int> =mutableListOf()

    /**
     * Values for requestType. With isRefresh false, only CHAGEED and INITDATA change the list.
     */
    companion object {
        const val REFRESH=1
        const val CHAGEED=2
        const val INITDATA=3
    }
}
