package com.ym.ddcy

import android.app.Activity
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.home.activity.NewsActivity
import com.ym.ddcy.page.home.adapter.NewsAdapter
import com.ym.ddcy.page.welfare.activity.NewNewsDetailsActivity
import com.renlabex.cms.utils.SettingPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Before
    fun fresh() { StandIn.start(); StandIn.reset() }

    private fun feed(a: Activity) = waitFor { a.findViewById<RecyclerView>(R.id.id_fragment_news_list)?.takeIf { it.adapter!!.itemCount > 0 } }!!
    private fun rows(rv: RecyclerView) = (rv.adapter as NewsAdapter).list
    private fun row(rv: RecyclerView, p: Int): View? { rv.scrollToPosition(p); idle(); return rv.findViewHolderForAdapterPosition(p)?.itemView }

    /** J08: the feed shows the stand-in's news, loads the next page at its end, refreshes from the "last refresh" row, drops a disliked item and opens one. */
    @Test
    fun browseFeed() {
        val main = launch()
        val rv = feed(main)
        assertEquals("小城开通首条无人驾驶公交线路", rows(rv)[0].title)
        rv.scrollBy(0, 100000)
        assertNotNull(waitFor { rows(rv).any { it.title == "久坐族的五个拉伸动作" } })
        row(rv, rows(rv).indexOfFirst { it.type == NewsAdapter.TYPE_LAST_REFRESH })!!.performClick()
        assertNotNull(waitFor { rows(rv).none { it.title == "久坐族的五个拉伸动作" } })
        row(rv, 1)!!.findViewById<View>(R.id.id_layout_news_del).performClick()
        assertFalse(rows(rv).any { it.title == "秋季养生：三种家常汤的做法" })
        row(rv, 0)!!.performClick()
        val details = follow<NewNewsDetailsActivity>(main)
        assertTrue("小城开通首条无人驾驶公交线路" in texts(details.findViewById(R.id.id_activity_news_details_title)))
    }

    /** J09: the red-packet row plays the incentive video; its close pays the packet and the reloaded row shows one award fewer. */
    @Test
    fun redPacket() {
        val main = launch()
        val rv = feed(main)
        fun packet() = row(rv, rows(rv).indexOfFirst { it.type == NewsAdapter.TYPE_RED_PACKET })
        assertEquals(listOf("20 金币奖励", "今日已领 0/20", "您还有20个奖励待领取"), texts(packet()))
        val before = coins()
        packet()!!.performClick()
        assertNotNull(waitFor { "您还有19个奖励待领取" in texts(packet()) })
        assertEquals(before + 20, coins())
    }

    /** J10: in the tab editor a dragged channel moves, a tapped "more" channel joins the end and the fixed first one stays; the news page reloads the stored tabs. */
    @Test
    fun editTabs() {
        val main = launch()
        val tabs = waitFor { main.findViewById<TabLayout>(R.id.id_activity_news_tab)?.takeIf { it.tabCount > 0 } }!!
        main.findViewById<View>(R.id.id_activity_news_tab_more).performClick()
        val rv = follow<Activity>(main).findViewById<RecyclerView>(R.id.rv_my_tablist)
        drag(rv, 2, 3)
        for (p in listOf(1, 6)) { rv.findViewHolderForAdapterPosition(p)!!.itemView.findViewById<View>(R.id.tv_tab_name).performClick(); idle() }
        assertEquals(listOf("推荐", "生活", "科技", "健康"), waitFor { texts(tabs).takeIf { it.size == 4 } })
    }

    private fun drag(rv: RecyclerView, from: Int, to: Int) {
        fun at(p: Int, dx: Float) = rv.findViewHolderForAdapterPosition(p)!!.itemView.let { floatArrayOf(it.left + it.width / 2f + dx, it.top + it.height / 2f) }
        val a = at(from, 0f); val b = at(to, 30f); val t = SystemClock.uptimeMillis()
        fun touch(action: Int, f: Float) = rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, a[0] + (b[0] - a[0]) * f, a[1] + (b[1] - a[1]) * f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f); idle(800)
        for (i in 1..10) { touch(MotionEvent.ACTION_MOVE, i / 10f); idle(50) }
        touch(MotionEvent.ACTION_UP, 1f); idle()
    }

    /** J11: an opened article counts reading as it is scrolled; at the end its coins are claimed and shown. */
    @Test
    fun readArticle() {
        val main = launch()
        row(feed(main), 0)!!.performClick()
        val details = follow<NewNewsDetailsActivity>(main)
        val web = details.findViewById<WebView>(R.id.id_activity_news_details_web)
        val claim = details.findViewById<View>(R.id.id_activity_news_details_coins_btn)
        assertNotNull(waitFor(60000) { web.scrollBy(0, 5); claim.visibility == View.VISIBLE })
        val before = coins()
        claim.performClick()
        assertNotNull(waitFor { "15" in texts(ShadowToast.getLatestToast()?.view) })
        assertEquals(before + 15, coins())
    }

    /** J11: leaving an article while its reading countdown runs keeps the saved progress; the countdown does not finish behind the screen left to. */
    @Test
    fun leavingArticleKeepsProgress() {
        val main = launch()
        SettingPreference.saveUserReadProgress(90)
        row(feed(main), 0)!!.performClick()
        val details = follow<NewNewsDetailsActivity>(main)
        assertNotNull(waitFor { details.findViewById<View>(R.id.id_activity_news_details_progress).isShown })
        details.findViewById<WebView>(R.id.id_activity_news_details_web).scrollBy(0, 5)
        AppRunner.back(details, main)
        val saved = SettingPreference.getUserReadProgress()
        idle(3000)
        assertEquals(saved, SettingPreference.getUserReadProgress())
        assertFalse("阅读完成" in ShadowToast.getTextOfLatestToast().orEmpty())
    }

    /** J12: the task list's news entry opens the news page with its channels, feed and the day's article-reward progress. */
    @Test
    fun newsPage() {
        val page = AppRunner.module<NewsActivity>(launch(), 3)
        assertEquals("小城开通首条无人驾驶公交线路", rows(feed(page))[0].title)
        assertTrue(texts(page.window.decorView).containsAll(listOf("推荐", "科技", "生活", "每篇文章都有金币，已看 0/30")))
    }
}
