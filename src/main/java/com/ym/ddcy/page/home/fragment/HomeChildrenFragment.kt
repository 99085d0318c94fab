/*
 * Shows a home feed list with pull-to-refresh, driven by two presenters that call back into this
 * fragment. `init` creates the adapter and presenters and wires up the refresh layout and the
 * RecyclerView. Loading happens in `data`, in `lazyLoad` and on pull-to-refresh, each going
 * through `requestHomeData`; the presenter callbacks then fill the adapter and stop the spinner.
 * Item clicks open the details screen, tag or category screens, search, or send a collect request.
 * A collect request's adapter index waits in `positions` until the presenter answers.
 */
package com.ym.ddcy.page.home.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.HistoryContract
import com.ym.ddcy.page.bookshelf.presenter.HistoryPresenter
import com.ym.ddcy.page.bookshelf.view.DetailsActivity
import com.ym.ddcy.page.home.adapter.HomeAdapter
import com.ym.ddcy.page.home.contract.HomeContentContract
import com.ym.ddcy.page.home.presenter.NovelShopPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference

import java.io.Serializable

class HomeChildrenFragment: BaseFragment(), HomeContentContract.View, OnRecycleItemClickListener<NovelEntity>, HistoryContract.View, SwipeRefreshLayout.OnRefreshListener {
    override fun getHistoryDataFail() {

    }

    /**
     * Read from the "type" argument in init and passed to HomeAdapter; stays 0 when there are no
     * arguments.
     */
    var type:Int=0
    private var mAdapter:HomeAdapter?=null
    /**
     * Both presenters are null until init runs, so the ?. calls before then do nothing.
     */
    var mPresenter: HomeContentContract.Presenter?=null
    var mHistoryContract: HistoryContract.Presenter? = null

    /**
     * Adapter indices waiting for a collect response. They are refreshed in
     * getCollectDeleteDataSuc, and cleared on either response.
     */
    var positions = mutableListOf<Int>()

    override fun getHistoryDataSuc(result: List<NovelEntity>?) {
        mAdapter?.setHistoryData(result)
    }

    override fun init(view: View?) {
        // Bundle.getInt returns 0 for a missing key, so both a missing bundle and a missing key
        // give type 0.
        type=arguments?.getInt("type") ?:0

        mAdapter=HomeAdapter(this,type)
        mHistoryContract = HistoryPresenter(this)
        mPresenter= NovelShopPresenter(this)

        // init relies on the fragment's view already existing, because view!! throws otherwise.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.id_fragment_home_children_refresh)?.setColorSchemeResources(R.color.color_00c98d)//上圈颜色问题
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.id_fragment_home_children_refresh)?.setOnRefreshListener(this)
        this.view!!.findViewById<RecyclerView>(R.id.id_fragment_home_content_recyclerView)?.layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.id_fragment_home_content_recyclerView)?.adapter = mAdapter

        // Returning false leaves the event unconsumed, so the layout's own touch handling and
        // refresh gesture still run.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.id_fragment_home_children_refresh)?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Log.d("HomeChildrenFragment", "setOnTouchListener");
                return false
            }

        })
    }

    override fun data() {
        super.data()
        requestHomeData()
        Log.d("HomeChildrenFragment", "data");
    }


    override fun layoutID(): Int =R.layout.fragment_home_children

    override fun lazyLoad() {
        super.lazyLoad()
        // The request is sent only when the fragment is both visible and has the isInitial flag
        // set.
        if (!isVisible || !isInitial) {
            return
        }
        requestHomeData()
        Log.d("HomeChildrenFragment", "lazyLoad");
    }

    override fun getHistoryDeleteSuc() {
    }

    override fun getHistoryDeleteFail() {
    }

    /**
     * The spinner started by this gesture is cleared in setHomeNovelData or getHomeDataFail.
     */
    override fun onRefresh() {
        requestHomeData()
    }

    override fun getHomeBannerSuc(result: List<NovelEntity>?) {
        mAdapter?.setBannerData(result)
    }

    override fun getHomeBannerFail() {
    }

    /**
     * On failure the spinner stops and the list redraws with the data it already had.
     */
    override fun getHomeDataFail() {
        view?.findViewById<SwipeRefreshLayout>(R.id.id_fragment_home_children_refresh)?.isRefreshing=false
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Both lists are cleared before the new data is set, so a refresh replaces the rows instead of
     * appending to them; one notify redraws everything at the end.
     */
    override fun setHomeNovelData(hor: MutableList<NovelEntity>,ver: MutableList<NovelEntity>) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.id_fragment_home_children_refresh)?.isRefreshing=false
        mAdapter?.clear()
        mAdapter?.clearhorData()
        mAdapter?.setHorData(hor)
        mAdapter?.appendToList(ver)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The two requests go out back to back, and their results arrive in separate callbacks.
     */
    fun requestHomeData(){
        mPresenter?.requestHomeBanner(SettingPreference.getSlotId())
        mPresenter?.requestHomeData()
    }

    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        when (view.id) {
            R.id.item_home_content_top_layout -> {
                // Adapter rows are offset by 3 from the item list; for example, clicking position
                // 5 opens item 2.
                Intent().apply {
                    intentHorActivity(mAdapter?.getItem(position - 3))
                }

            }
            R.id.id_item_home_novel_hor_layout->{
                // Here the position indexes mHorData directly, and clicks at or past its size are
                // ignored.
                if ((mAdapter?.mHorData?.size ?: 0)>0) {
                    if (position < (mAdapter?.mHorData?.size ?: 0)) {
                        intentHorActivity(mAdapter?.mHorData!!.get(position))
                    }
                }
            }
            R.id.category_ranking_list->{
                JumpUtils.intentHomeTagActivity("排行榜", listOf("大神佳作", "最火爆的小说"))
                EventUtils.onClick("排行榜")
            }
            R.id.category_end_book->{
                JumpUtils.intentHomeTagActivity("完结", listOf("一口气读完", "越看越爽"))
                EventUtils.onClick("完结")
            }
            R.id.category_look_ahead->{
                JumpUtils.intentHomeTagActivity("抢先看", listOf("新书抢先", "新书必读"))
                EventUtils.onClick("抢先看")
            }
            R.id.category_countryside_like->{
                JumpUtils.intentCateActivity(mActivity)
                EventUtils.onClick("分类")
            }
            R.id.category_channel->{
                JumpUtils.intentCategoryActivity(mActivity, 1)
                EventUtils.onClick("精选")
            }
            R.id.id_item_home_novel_status->{
                // The login check gates collecting. For example, position 7 requests a collect for
                // item 4 and queues 4 for refresh.
                if(JumpUtils.isLogin(true)){
                    val entity: NovelEntity? =mAdapter?.getItem(position - 3)
                    System.out.println("entity:"+entity)
                    addCollect(entity?.rowKey)
                    positions.add(position - 3)
               }
            }
            R.id.id_item_home_head_search->{
                JumpUtils.intentHeadSearchActivity()
            }
        }
    }
    /**
     * Forwards the rowKey, which may be null, to the presenter's collect request.
     */
    fun addCollect(romanceid: String?){
        mPresenter?.requestCollectDeleteData(romanceid);
    }
    override fun callbackRewardsNumFail() {
        System.out.println("获取金币失败")
    }

    /**
     * Posts the text on RxBus under the tag "ZXMainActivity" for whichever subscriber listens
     * there.
     */
    override fun callbackRewardsNumSuc(text: String) {
        System.out.println("获取金币成功")
        RxBus.get().post("ZXMainActivity",text)
    }

    /**
     * Builds an explicit Intent to DetailsActivity that carries the entity as the Serializable
     * extra "entity".
     */
    fun intentHorActivity(mNovelEntity: NovelEntity?){
        Intent().apply {
            this.setClass(mActivity, DetailsActivity::class.java)
            this.putExtra("entity",mNovelEntity as Serializable?)
        }.also {
            this.startActivity(it)
        }
    }

    /**
     * Every index queued since the last response is refreshed together, then the queue is emptied.
     */
    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {
        for (i in positions) {
        mAdapter?.refreshItem(i)
       }
        positions.clear()
    }

    /**
     * On failure the queued indices are dropped without refreshing their rows.
     */
    override fun getCollectDeleteDataFail() {
        positions.clear()
    }

    /**
     * Only logs after the base class has handled the visibility change.
     */
    override fun onVisible() {
        super.onVisible()
        Log.d("qbs","HomeChildrenFragment onVisible")
    }

    override fun onInvisible() {
        super.onInvisible()
        Log.d("qbs","HomeChildrenFragment onInvisible")
    }



}
