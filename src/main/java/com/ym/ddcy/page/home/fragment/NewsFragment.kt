/*
 * Hosts the news screen: a tab strip and a pager with one NewsListFragment per channel. The
 * channel list is fetched through the presenter, which calls back updateChannel to rebuild the
 * pages and tabs, and updateListChannel to keep the data for the channel edit screen. A fetch
 * starts after the ad feed request in data() reports back, and again whenever a true value arrives
 * on the "update_tab_info" bus key. The bus subscription is made in init and released in
 * onDestroyView. A shared tab listener swaps the selected and unselected styles on each tab's
 * custom view.
 */
package com.ym.ddcy.page.home.fragment

import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ym.ddcy.R
import com.renlabex.cms.common.FragmentAdapter
import com.ym.ddcy.page.home.contract.NewsContract
import com.ym.ddcy.page.home.presenter.NewsPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.AwardEntity
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity
import com.renlabex.cms.utils.EventUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class NewsFragment : BaseFragment(), NewsContract.View {

    private var mPresenter: NewsContract.Presenter? = null
    private var mFramentAdapter: FragmentAdapter? = null
    private var isPause = false
    /**
     * Last list delivered by updateListChannel and passed to the channel edit screen on click; it
     * stays null until the presenter delivers it.
     */
    var data: TabListEntity? = null

    private var mUpdateTabObservable: Observable<Boolean>? = null
    private var mUpdateTabDisposable: Disposable? = null

    override fun updateProgress(data: AwardEntity) {

    }

    override fun layoutID(): Int {
        return R.layout.activity_news
    }

    override fun init(view: View) {
        mPresenter = NewsPresenter(this)
        mFramentAdapter = FragmentAdapter(childFragmentManager)
        initTabLayout()
        this.view?.findViewById<RelativeLayout>(R.id.id_activity_news_tab_more)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpUtils.newsTabEditActivityJump("v1/news/channels", data)
            }
        })
        // The observable is kept so onDestroyView can unregister this exact instance under the
        // same key.
        mUpdateTabObservable = RxBus.get().register("update_tab_info",Boolean::class.java)
        // Only a true value triggers a new channel fetch; the empty error consumer ignores errors.
        mUpdateTabDisposable = mUpdateTabObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<Boolean> {
            if(it){
                mPresenter?.getChannel()
            }

        }, Consumer<Throwable> {  })
    }

    override fun data() {
        super.data()
        AdDataSupport.loadGdtNewsFeed()
        // The channel fetch waits for this callback and runs whatever the status is; the result
        // object is ignored.
        AdDataSupport.requestByteDanceNewsFeed(object : AdCallback<Any>{
            override fun onResult(status: Int, t: Any?) {
                mPresenter?.getChannel()
            }

        })

    }

    /**
     * Marks the pager's current page as visible; if the pager or its position can't be read, page
     * 0 is used.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isVisible && isInitial) {
            val currentItem = view?.findViewById<ViewPager>(R.id.id_activity_news_conetnt)?.currentItem
            val item = mFramentAdapter?.getItem(currentItem ?: 0)
            item?.setUserVisibleHint(true)
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroyView() {
        // The subscription is disposed before unregistering, and both happen before
        // super.onDestroyView.
        mUpdateTabDisposable?.dispose()
        mUpdateTabDisposable = null
        mUpdateTabObservable?.let { RxBus.get().unregister("update_tab_info", it) }
        super.onDestroyView()
    }

    private fun initTabLayout() {
        // listner is a property initializer, so it already exists when init calls this.
        view?.findViewById<TabLayout>(R.id.id_activity_news_tab)?.addOnTabSelectedListener(listner)
    }

    /**
     * The adapter and tabs are cleared first, so repeated fetches replace the pages instead of
     * adding to them. Each entity becomes one page with type 0, and a null name or channel becomes
     * "". For example, three entities give three pages and three tabs.
     */
    override fun updateChannel(data: List<TabEntity>) {
        Log.d("", "" + mFramentAdapter?.getCount())
        mFramentAdapter?.clear()
        view?.findViewById<TabLayout>(R.id.id_activity_news_tab)?.removeAllTabs()
        data.forEach {
            val id: String = it.id.toString()
            val name = it.name ?: ""
            val channel = it.channel ?: ""
            mFramentAdapter?.addFrag(NewsListFragment.newInstance(id, name, channel, 0))
        }
        view?.findViewById<ViewPager>(R.id.id_activity_news_conetnt)?.adapter = mFramentAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be set
        // after this call.
        view?.findViewById<TabLayout>(R.id.id_activity_news_tab)?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.id_activity_news_conetnt))

        //自定义tab标签
        val size = data.size
        // Tab i matches data[i] because the pages were added in list order.
        for (i in 0 until size) {
            val tabAt: TabLayout.Tab? = view?.findViewById<TabLayout>(R.id.id_activity_news_tab)?.getTabAt(i)
            val entity = data.get(i)
            tabAt?.customView = getCustionVIew(entity?.name ?: "", i)
        }
    }

    /**
     * Only index 0 gets the selected style; all other tabs start unselected.
     */
    private fun getCustionVIew(str: String, i: Int): View {
        val view: View = LayoutInflater.from(AppliContext.get()).inflate(R.layout.layout_tab, null, false)
        val textView = view.findViewById<TextView>(R.id.id_tab_layout_item)
        val mLine = view.findViewById<View>(R.id.id_layout_tab_line)
        textView.setText(str)
        if (i == 0) {
            selectStatus(textView, mLine)
        } else {
            unSelectStatus(textView, mLine)
        }
        return view
    }

    /**
     * Besides styling the tab, this reports a click event with the tab text when the text is not
     * empty. Because getCustionVIew styles tab 0 through this method, each rebuild of the channels
     * also reports tab 0.
     */
    private fun selectStatus(textView: TextView, mLine: View) {
        textView.setTextColor(AppliContext.get().resources.getColor(R.color.color_00c98d))
        mLine.visibility = View.VISIBLE
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        if (!TextUtils.isEmpty(textView.text?.toString())) {
            EventUtils.onClick(textView.text?.toString()!!)
        }
    }

    private fun unSelectStatus(textView: TextView, mLine: View) {
        mLine.visibility = View.GONE
        textView.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Tabs without a custom view are skipped, and reselecting a tab changes nothing.
     */
    var listner: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            if (customView != null) {
                val textView = customView.findViewById<TextView>(R.id.id_tab_layout_item)
                val mLine = customView.findViewById<View>(R.id.id_layout_tab_line)
                unSelectStatus(textView, mLine)
            }

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            if (customView != null) {
                val textView = customView.findViewById<TextView>(R.id.id_tab_layout_item)
                val mLine = customView.findViewById<View>(R.id.id_layout_tab_line)
                selectStatus(textView, mLine)
            }
        }

    }

    override fun updateListChannel(data: TabListEntity) {
        this.data = data
    }

}
