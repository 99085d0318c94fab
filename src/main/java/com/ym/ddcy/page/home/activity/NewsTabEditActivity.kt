/*
 * Lets the user view and drag-reorder news channels in a four-column grid. getUserTabList flattens
 * the TabListEntity from the "data" extra into one list: a "我的" header (type 1), the user's
 * channels, a "推荐" header (type 2), then the optional channels. It also tells the adapter where
 * the second header sits. When the adapter reports a click with a string, storeInfoTab posts that
 * string to the endpoint path from the "url" extra. On success it broadcasts an RxBus event chosen
 * by that path.
 */
package com.ym.ddcy.page.home.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.NewsTabEditAdapter
import com.ym.ddcy.page.home.adapter.OnItemDragHelper
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity

import java.util.concurrent.TimeUnit

/**
 * @desc 编辑栏，可拖拽的
 *
 */
class NewsTabEditActivity : BaseActivity(), OnRecycleItemClickListener<String> {

    private var mAdapter: NewsTabEditAdapter? = null
    /**
     * Endpoint path for saving tabs; it stays empty when the extra is missing, which turns saving
     * off.
     */
    var url: String = ""

    override fun layoutID(): Int {
        return R.layout.activity_tab
    }

    override fun init() {
        initView()
    }

    override fun data() {
        super.data()
        getUserTabList()
        val stringExtra = intent.getStringExtra("url")
        // A missing extra becomes an empty string, so later checks never see null.
        url = if (stringExtra == null) "" else stringExtra
    }

    private fun initView() {
        mAdapter = NewsTabEditAdapter(this)
        findViewById<Toolbar>(R.id.toolbar)?.title = ""
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            finish()
        }
        // Four columns per row; the lookup below decides how many of them each item fills.
        val manager = GridLayoutManager(this, 4)
        //普通频道占一格，其余占满一行
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                val data = mAdapter?.getItem(position)

                // A regular channel (tabType 0) takes 1 of the 4 cells; headers, and any position
                // with no item, take all 4, so each header gets its own row.
                if (data != null && data.tabType == 0) {
                    return 1
                } else {
                    return manager!!.getSpanCount()
                }

            }
        }
        findViewById<RecyclerView>(R.id.rv_my_tablist)?.setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rv_my_tablist)?.setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.rv_my_tablist)?.setHasFixedSize(true)
            val callback: ItemTouchHelper.Callback = OnItemDragHelper(mAdapter, true)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_my_tablist))

    }

    private fun getUserTabList() {

        // The cast allows null, so a missing extra skips both channel groups and leaves only the
        // two headers.
        val data = intent.getSerializableExtra("data") as TabListEntity?
        var userList = arrayListOf<TabEntity>()
        //标题栏
        userList.add(TabEntity("我的", 1001, "我的", 1))
        //我的内部item
        if (data != null) {
            if (!data.userChannels.isEmpty()) {
                userList.addAll(data.userChannels)
            }
        }
        // The index of the "推荐" header: the user channel count plus one, or 1 when no data was passed.
        mAdapter?.setmRecommendPosition(data?.let {
            it.userChannels.size + 1
        } ?: 1)


        // With 3 user channels the list is 我的 at index 0, the channels at 1 to 3, and this header
        // at 4, which matches the value set above.
        userList.add(TabEntity("", 1002, "推荐", 2))
        //推荐内部item
        if (data?.optionalChannels != null) {
            if (!data.optionalChannels.isEmpty()) {
                userList.addAll(data.optionalChannels)
            }
        }
        // The whole adapter is refreshed instead of a single inserted range.
        mAdapter?.appendToList(userList)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the string from the adapter is used; the view and position are ignored.
     */
    override fun onItemClick(view: View, i: Int, data: String) {
        storeInfoTab(data)
    }

    private fun storeInfoTab(tabStr: String) {
        Log.d("tabStrii", "tabStr:--------$tabStr")
        // Nothing is sent when no url was supplied.
        if (!TextUtils.isEmpty(url)) {
            // The request runs on an IO thread and its result is handled on the main thread.
            ApiClient
                    .getNewsInfoApi()
                    .storeInfoTab(url, tabStr)
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.observableIO2Main())
                    .subscribe(object : BaseObserver<Any?>() {
                        override fun onSuccess(result: Any?) {
                            // Only these two paths post an event, each under its own key; success
                            // on any other path posts nothing.
                            if (TextUtils.equals("app/v2/novel/news/sVideos/collectChannel", url)) {
                                RxBus.get().post("update_video_tab_info", true)
                            } else if (TextUtils.equals("v1/news/channels", url)) {
                                RxBus.get().post("update_tab_info", true)
                            }
                        }

                        // Failures are dropped without any message to the user.
                        override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                        }
                    })
        }

    }


}
