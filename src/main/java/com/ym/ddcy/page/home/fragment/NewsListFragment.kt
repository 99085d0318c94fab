/*
 * Shows a single news channel page. newInstance packs id, title, channel and type into the
 * arguments, and onCreate reads them back. init passes them to a NewsManager, which lazyLoad
 * subscribes once the page is initial and visible. Pausing or showing the page stops the refresh
 * indicator and re-enables refreshing. onDestroyView tears down the manager and drops it.
 */
package com.ym.ddcy.page.home.fragment

import android.os.Bundle
import android.view.View
import com.ym.ddcy.R
import com.renlabex.cms.common.BaseFragment

class NewsListFragment : BaseFragment() {
    var backToFrontTime = 0L
    var frontToBackTime = 0L
    var backgroud = false
    private var mNewsManager: NewsManager? = null

    override fun onDestroy() {
        super.onDestroy()
    }


    private var id: String? = null
    private var title: String? = null
    private var channel: String? = null
    /**
     * Stays null only when there are no arguments, which is why init falls back to 0.
     */
    private var type: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the strings empty instead of null.
        id = arguments?.getString("id") ?: ""
        title = arguments?.getString("title") ?: ""
        channel = arguments?.getString("channel") ?: ""
        type = arguments?.getInt("type", 0)
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(id: String, name: String, channel: String, type: Int): NewsListFragment {
            val fragment = NewsListFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", name)
            bundle.putString("channel", channel)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun layoutID(): Int {
        return R.layout.fragment_news_list
    }

    override fun init(view: View) {
        mNewsManager = NewsManager(mActivity, view, this, id, channel, type ?: 0)
    }

    override fun data() {
        super.data()
        if (isVisible && isInitial) {
            setUserVisibleHint(true);

        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        if (isInitial && isVisible) {
            mNewsManager?.subscribe()
        }
    }


    override fun onPause() {
        super.onPause()
        // Stops any refresh in progress and allows pull-to-refresh again.
        mNewsManager?.setRefreshing(false)
        mNewsManager?.setRefreshEnabled(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mNewsManager?.setRefreshing(false)
            mNewsManager?.setRefreshEnabled(true)
        }
    }

    /**
     * 1000 * 60 * 90 is 5,400,000 ms, which is 90 minutes. A gap of 100 minutes returns true; with
     * both times at 0 it returns false.
     */
    fun canShowAd(): Boolean {
        return backToFrontTime - frontToBackTime > 1000 * 60 * 90
    }

    override fun onStop() {
        super.onStop()
        backgroud = true
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        // After the manager is set to null, later lifecycle calls such as onPause do nothing
        // through the ?. calls.
        if (null != mNewsManager) {
            mNewsManager?.onDestroyView()
            mNewsManager?.unsubscribe()
            mNewsManager = null
        }
        super.onDestroyView()
    }
}
