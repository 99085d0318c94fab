/*
 * History screen with two tab headers over a ViewPager. Clicking a header or swiping sets the
 * current page, and updateTabView restyles the headers to match. The pager adapter gets one
 * fragment, HistoryInformationFragment. A HistoryPresenter is created, but data() and every
 * HistoryContract callback have empty bodies, so nothing here reacts to presenter replies.
 */
package com.ym.ddcy.page.bookshelf.view

import android.support.v4.view.ViewPager
import android.view.View

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.HistoryContract
import com.ym.ddcy.page.bookshelf.presenter.HistoryPresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.FragmentAdapter
import com.renlabex.cms.net.model.data.NovelEntity
import kotlinx.android.synthetic.main.activity_history.*

class HistoryActivity : BaseActivity(), HistoryContract.View {

    private var mAdapter: FragmentAdapter? = null

    // Created in init; nothing in this class sends it a request.
    var mPresenter: HistoryContract.Presenter? = null
    override fun layoutID(): Int {
        return R.layout.activity_history
    }

    override fun before() {
        super.before()
    }

    override fun data() {

    }

    override fun init() {

        item_history_back_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                finish()
            }
        })

        mPresenter = HistoryPresenter(this)

        // The novel header selects page 1 and the information header selects page 0.
        id_activity_history_novel_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                switchFragment(1)
            }

        })

        id_activity_history_information_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                switchFragment(0)
            }

        })
        // The adapter is attached before the page listener is added. ViewPager does not report its
        // first page through onPageSelected, so the first highlight is set here by hand.
        initFragment()
        updateTabView(0)

        id_activity_history_fragment_layout?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {
            }

            override fun onPageScrolled(arg0: Int, arg1: Float,
                                        arg2: Int) {
            }

            // Keeps the header styling in step after a swipe, using the index of the selected
            // page.
            override fun onPageSelected(arg0: Int) {
                // 左滑右滑监听时顶端的标签也一起滑到左右两个点击对应的标签
                updateTabView(arg0)
            }

        })
    }

    // Only one fragment is added, so the adapter holds a single page at index 0.
    private fun initFragment() {
        mAdapter = FragmentAdapter(supportFragmentManager)
        mAdapter?.addFrag(HistoryInformationFragment())
        id_activity_history_fragment_layout?.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }


    // The history callbacks below have empty bodies and change nothing on screen.
    override fun getHistoryDataSuc(result: List<NovelEntity>?) {

    }

    override fun getHistoryDataFail() {
    }

    override fun getHistoryDeleteSuc() {

    }

    override fun getHistoryDeleteFail() {
    }


    /**
     * header tab 转换
     *
     * @param position
     */
    fun switchFragment(position: Int) {
        // Setting currentItem fires onPageSelected when the page really changes, and that restyles
        // the headers; ViewPager limits an index past the end to its last page.
        id_activity_history_fragment_layout?.currentItem = position
    }

    // Position 1 highlights the novel header and any other value highlights the information
    // header. Both branches set the text size to 15f, so only the color and which underline is
    // shown differ.
    private fun updateTabView(postion: Int) {
        if (postion == 1) {
            id_activity_history_novel?.textSize = 15f
            id_activity_history_novel?.setTextColor(getResources().getColor(R.color.color_00c98d))
            id_activity_history_information?.setTextColor(getResources().getColor(R.color.color_333333))
            id_activity_history_information?.textSize = 15f
            id_activity_history_novel_line?.visibility = View.VISIBLE
            id_activity_history_information_line?.visibility = View.GONE
        } else {
            id_activity_history_information?.textSize = 15f
            id_activity_history_information?.setTextColor(getResources().getColor(R.color.color_00c98d))
            id_activity_history_novel?.setTextColor(getResources().getColor(R.color.color_333333))
            id_activity_history_novel?.textSize = 15f
            id_activity_history_novel_line?.visibility = View.GONE
            id_activity_history_information_line?.visibility = View.VISIBLE
        }
    }

}
