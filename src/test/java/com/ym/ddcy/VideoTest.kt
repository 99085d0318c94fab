package com.ym.ddcy

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.ym.ddcy.AppRunner.back
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.home.activity.VideoViewingActivity
import com.ym.ddcy.page.home.adapter.NewsAdapter
import com.ym.ddcy.page.main.ZXMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @Before
    fun fresh() { StandIn.start(); StandIn.reset() }

    /** The video lists under [v], by their titles. */
    private fun lists(v: View): List<RecyclerView> = if (v is RecyclerView && v.adapter is NewsAdapter) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()
    private fun titles(rv: RecyclerView) = (rv.adapter as NewsAdapter).list.map { it.title }

    private fun videoPage(main: ZXMainActivity): View {
        val tabs = waitFor { main.findViewById<TabLayout>(R.id.id_activity_home_tab)?.takeIf { it.tabCount > 1 } }!!
        (tabs.getTabAt(1)!!.customView!!.parent as View).performClick()
        return main.findViewById(R.id.id_activity_video_conetnt)
    }

    /** J14: the task list's mini-video entry (open_main_page 7) turns to the home 小视频 page, the third; its channels list the stand-in's videos of each. */
    @Test
    fun videoChannels() {
        val main = launch()
        AppRunner.task(main).adJump("{\"opentype\":7,\"appmodel_id\":8}")
        idle()
        val pager = main.findViewById<android.support.v4.view.ViewPager>(R.id.id_fragment_home_news_content)
        assertEquals(2, pager.currentItem)
        val page = (pager.adapter as com.renlabex.cms.common.FragmentAdapter).getItem(2).view!!
        val tabs = page.findViewById<TabLayout>(R.id.id_activity_video_tab)
        assertEquals(listOf("推荐", "搞笑", "美食"), waitFor { texts(tabs).takeIf { it.isNotEmpty() } })
        (tabs.getTabAt(2)!!.customView!!.parent as View).performClick()
        assertNotNull(waitFor { lists(page.findViewById(R.id.id_activity_video_conetnt)).any { titles(it) == listOf("三分钟学会番茄炒蛋", "街头手工拉面") } })
    }

    private fun watch(main: ZXMainActivity, rv: RecyclerView, p: Int): VideoViewingActivity {
        rv.findViewHolderForAdapterPosition(p)!!.itemView.performClick()
        val v = follow<VideoViewingActivity>(main)
        shadowOf(v.findViewById<VideoView>(R.id.id_activity_video_viewing_video)).onCompletionListener.onCompletion(null)
        idle(1000)
        return v
    }

    /** J15: a tapped video opens the video screen; watching it to the end pays the video coins, once per video. */
    @Test
    fun watchVideo() {
        val main = launch()
        val rv = waitFor { lists(videoPage(main)).firstOrNull { it.adapter!!.itemCount > 0 } }!!
        val before = coins()
        var v = watch(main, rv, 0)
        assertEquals(listOf("三分钟学会番茄炒蛋", "金币已领取"), texts(v.window.decorView))
        assertEquals(listOf("奖励金币+10"), texts(ShadowToast.getLatestToast().view))
        assertEquals(before + 10, coins())
        back(v, main)
        v = watch(main, rv, 0)
        assertEquals("看完视频领金币", texts(v.findViewById(R.id.id_activity_video_viewing_coins))[0])
        assertEquals(before + 10, coins())
    }

    /** J15: every third video watched offers an extra award; its button pays the extra coins. */
    @Test
    fun thirdVideoOffersExtraAward() {
        val main = launch()
        val rv = waitFor { lists(videoPage(main)).firstOrNull { it.adapter!!.itemCount > 0 } }!!
        back(watch(main, rv, 0), main)
        back(watch(main, rv, 1), main)
        val before = coins()
        watch(main, rv, 3)
        dialog(R.id.id_dialog_time_reward_double_btn)!!.findViewById<View>(R.id.id_dialog_time_reward_double_btn).performClick()
        assertNotNull(waitFor { "奖励金币+15" in texts(ShadowToast.getLatestToast().view) })
        assertEquals(before + 10 + 15, coins())
    }
}
