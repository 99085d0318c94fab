/*
 * Shows video channels as a row of tabs over a pager, with one NewsListFragment per channel.
 * Channels are fetched through VideoChannelPresenter, which calls back updateChannel to rebuild
 * the pager and tabs, and updateListChannel to store the list handed to the tab edit screen. Each
 * tab gets a custom view whose title colour, weight and underline are switched by selectStatus and
 * unSelectStatus from the tab listener. An RxBus subscription made in init refetches channels when
 * the edit screen posts true, and onDestroyView disposes and unregisters it; until init runs,
 * mPresenter is null and the safe calls in lazyLoad do nothing.
 */
package com.ym.ddcy.page.home.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.FragmentAdapter
import com.ym.ddcy.page.home.contract.VideoChannelContract
import com.ym.ddcy.page.home.presenter.VideoChannelPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity
import com.renlabex.cms.utils.EventUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_video_channel.*

open class VideoChannelFragment : BaseFragment(), VideoChannelContract.View {
    // Filled from the id and title arguments in onCreate; stays 0 or empty when there are no
    // arguments.
    private var ids = 0
    private var title = ""
    private var mPresenter: VideoChannelContract.Presenter? = null
    private var mFramentAdapter: FragmentAdapter? = null
    // Channel list stored by updateListChannel and passed to the edit screen from the more button;
    // null until the presenter delivers it.
    var data: TabListEntity? = null
    /**
     * 通过Rxbus来控制是否需要更新
     */
    private var mUpdateTabObservable: Observable<Boolean>? = null
    // Disposed before resubscribing in init and again in onDestroyView, so at most one
    // subscription from this field is live.
    private var mUpdateTabDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            ids = getInt("id") ?: 0
            title = getString("title") ?: ""
        }
    }

    override fun init(view: View?) {
        mPresenter = VideoChannelPresenter(this)
        mFramentAdapter = FragmentAdapter(childFragmentManager)
        // Restyles a tab's custom view when the selection changes; a tab without a custom view is
        // skipped by the safe calls.
        id_activity_video_tab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.customView?.apply {
                    val mTabTitle = this.findViewById<TextView>(R.id.id_tab_layout_item)
                    val mLine = this.findViewById<View>(R.id.id_layout_tab_line)
                    unSelectStatus(mTabTitle, mLine)
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.customView?.apply {
                    val mTabTitle = this.findViewById<TextView>(R.id.id_tab_layout_item)
                    val mLine = this.findViewById<View>(R.id.id_layout_tab_line)
                    selectStatus(mTabTitle, mLine)
                }
            }

        })

        /**
         * 事件 添加更多
         */
        id_activity_video_tab_more?.setOnClickListener {
            // Opens the tab edit screen with this path and the current list, which may still be
            // null if the presenter has not answered yet.
            JumpUtils.newsTabEditActivityJump("app/v2/novel/news/sVideos/collectChannel", data
            )
        }

        /**
         * 监听 编辑界面 发送来的通知
         */
        mUpdateTabObservable = RxBus.get().register("update_video_tab_info", Boolean::class.java)
        mUpdateTabDisposable?.dispose()
        // Observed on the main thread because a true value triggers getChannel, whose result
        // rebuilds views; false values are ignored and stream errors are swallowed.
        mUpdateTabDisposable = mUpdateTabObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ aBoolean ->
            if (aBoolean) {
                mPresenter?.getChannel()
            }
        }) { throwable -> }
    }

    override fun data() {
        super.data()
        userVisibleHint = true
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Loads only when visible and initialised: with no tabs yet it fetches channels, otherwise
        // it re-marks the current page's fragment visible, falling back to page 0 when the pager
        // is absent.
        if (isVisible && isInitial) {
            if (id_activity_video_tab.tabCount == 0) {
                mPresenter?.getChannel()
            } else {
                mFramentAdapter?.getItem(id_activity_video_conetnt?.currentItem ?: 0)?.userVisibleHint = true
            }
        }
    }

    // Rebuilds from scratch: the adapter and tabs are cleared first so a refetch after editing
    // does not append to the old channels. Each entity becomes a NewsListFragment built from its
    // id as text, its name and channel (empty when null) and 1.
    override fun updateChannel(data: List<TabEntity>) {
        mFramentAdapter?.clear()
        id_activity_video_tab?.removeAllTabs()
        for (datum in data) {
            mFramentAdapter?.addFrag(NewsListFragment.newInstance(datum.id.toString(), datum.name
                    ?: "", datum.channel
                    ?: "", 1))
        }
        id_activity_video_conetnt?.adapter = mFramentAdapter
        // setupWithViewPager creates one tab per adapter page, so custom views can only be set
        // after it, by index; e.g. three channels give tabs 0 to 2, with tab 0 styled selected.
        id_activity_video_tab?.setupWithViewPager(id_activity_video_conetnt)
        val count = data.size ?: 0
        for (i in 0 until count) {
            val tabAt = id_activity_video_tab.getTabAt(i)
            val datum = data[i]
            tabAt?.customView = getCustionVIew(datum.name ?: "", i)
        }

    }

    /**
     *  顶部 横向bar 的 tab 视图
     *  @return View
     */
    private fun getCustionVIew(str: String, i: Int): View {
        // Inflated from the application context with no parent, so the tab layout supplies the
        // view's final layout params.
        val view = LayoutInflater.from(AppliContext.get()).inflate(R.layout.layout_tab, null, false)
        val mTabTitle = view.findViewById<TextView>(R.id.id_tab_layout_item)
        val mLine = view.findViewById<View>(R.id.id_layout_tab_line)
        mTabTitle.text = str
        // Only index 0 starts styled as selected, matching the pager's first page; this also logs
        // a selection event for that title.
        if (i == 0) {
            selectStatus(mTabTitle, mLine)
        } else {
            unSelectStatus(mTabTitle, mLine)
        }
        return view
    }


    // Green, bold, underline shown; it also reports a video_channel event with the tab title, so
    // each selection and each rebuild of tab 0 is counted.
    private fun selectStatus(mTabTitle: TextView, mLine: View) {
        mTabTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_00c98d))
        mLine.visibility = View.VISIBLE
        mTabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        EventUtils.onEvent("video_channel", mTabTitle.text?.toString() ?: "")

    }

    // Grey, normal weight, and the underline is GONE so it takes no space.
    private fun unSelectStatus(mTabTitle: TextView, mLine: View) {
        mLine.visibility = View.GONE
        mTabTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
        mTabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    }

    override fun updateListChannel(data: TabListEntity) {
        this.data = data
    }

    // Disposes before unregistering, then clears the field so a later init starts fresh.
    override fun onDestroyView() {
        mUpdateTabDisposable?.dispose()
        mUpdateTabDisposable = null
        mUpdateTabObservable?.let { RxBus.get().unregister("update_video_tab_info", it) }
        super.onDestroyView()
    }

    override fun layoutID(): Int {
        return R.layout.fragment_video_channel
    }

    companion object {
        /**
         * Stores id and name under the keys that onCreate reads back.
         */
        fun newInstance(id: Int, name: String): VideoChannelFragment {
            val videoChannelFragment = VideoChannelFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("title", name)
            videoChannelFragment.arguments = bundle
            return videoChannelFragment
        }
    }

}
