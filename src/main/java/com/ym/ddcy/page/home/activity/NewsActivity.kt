/*
 * Shows the news screen: a back button, the user's coin balance, a reading-progress line and a tab
 * strip with one NewsListFragment page per channel. init builds the presenter, the fragment
 * adapter and the click handlers. data() starts loading feed ads and asks the presenter for
 * channels and progress only when the feed request calls back, whatever its code. The presenter
 * answers through updateChannel and updateProgress. The isPause flag makes onResume re-read
 * progress and balance only when returning from a pause, not on the first resume.
 */
package com.ym.ddcy.page.home.activity

import android.text.Html
import android.widget.ImageButton
import android.widget.TextView
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import com.ym.ddcy.R
import com.renlabex.cms.common.FragmentAdapter
import com.ym.ddcy.page.home.contract.NewsContract
import com.ym.ddcy.page.home.fragment.NewsListFragment
import com.ym.ddcy.page.home.presenter.NewsPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.model.AwardEntity
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity
import com.renlabex.cms.utils.SettingPreference

class NewsActivity : BaseActivity(), NewsContract.View {
    private var mFramentAdapter: FragmentAdapter? = null
    private var mPresenter: NewsContract.Presenter? = null
    /**
     * Set in onPause and cleared at the end of each onResume, so it is true only while resuming
     * after a pause.
     */
    private var isPause = false

    override fun layoutID(): Int {
        return R.layout.activity_new_news
    }

    override fun init() {
        mPresenter = NewsPresenter(this)
        mFramentAdapter = FragmentAdapter(supportFragmentManager)
        val mBackImg = findViewById<ImageButton>(R.id.id_activity_news_back_img)

        //返回
        mBackImg?.setOnClickListener { finish() }

        //刷新我的余额
        val coin = SettingPreference.getUserInfoData()?.availCoins ?: 0
        // The balance falls back to 0 when no user info is stored.
        val mCoins = findViewById<TextView>(R.id.id_activity_news_coins)
        mCoins?.text = "金币余额：$coin"

        // Opens withdrawal only for a logged-in user; otherwise the tap does nothing.
        mCoins?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                JumpUtils.withdrawJump()
            }
        }
    }

    override fun data() {
        super.data()
        AdDataSupport.loadGdtNewsFeed()
        AdDataSupport.requestByteDanceNewsFeed(object :AdCallback<Any>{
            override fun onResult(code: Int, result: Any?) {
                mPresenter?.getChannel()
                mPresenter?.getProgress()


            }

        })

    }

    override fun onResume() {
        super.onResume()
        if (isPause) {
            mPresenter?.getProgress()
            val coin = SettingPreference.getUserInfoData()?.availCoins ?: 0
            val mCoins = findViewById<TextView>(R.id.id_activity_news_coins)
            mCoins?.text = "金币余额：$coin"
        }
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun updateProgress(entity: AwardEntity) {
        val txt = "每篇文章都有金币，已看"
        val progressSum = entity.awardNum
        val coinSum = entity.awardLimit
        val mProgress = findViewById<TextView>(R.id.id_activity_news_progress)
        // With awardNum 3 and awardLimit 10 this shows the prompt followed by 3/10, with the 3 in
        // orange.
        mProgress?.text = Html.fromHtml(txt + " <font color=\"#FF8E34\">" + progressSum + "</font>/" + coinSum)
    }

    override fun updateListChannel(entity: TabListEntity) {

    }

    override fun updateChannel(list: List<TabEntity>) {
        // Each channel becomes a page that gets its id as a string, with a null name or channel
        // passed as an empty string; the name also becomes the tab title.
        list.forEach { entity ->
            mFramentAdapter?.addFrag(NewsListFragment.newInstance(
                    entity.id.toString(), entity.name ?: "",
                    entity.channel ?: "", 0), entity.name ?: ""
            )
        }
        val mViewPager = findViewById<ViewPager>(R.id.id_activity_news_conetnt)
        mViewPager?.adapter = mFramentAdapter
        val mTabLayout = findViewById<TabLayout>(R.id.id_activity_news_tab)
        // Runs after the adapter is set, so the tab strip is filled from its page titles.
        mTabLayout?.setupWithViewPager(findViewById<ViewPager>(R.id.id_activity_news_conetnt))

    }

}
