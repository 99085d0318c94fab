package com.ym.ddcy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ym.ddcy.AppRunner.away
import com.ym.ddcy.AppRunner.back
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.module
import com.ym.ddcy.AppRunner.tap
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.home.activity.ActivityNotesActivity
import com.ym.ddcy.page.home.activity.ClockActivity
import com.ym.ddcy.page.welfare.activity.NativeTaskActivity
import com.ym.ddcy.widget.CoinsFloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private fun shown(text: String) = waitFor { dialog()?.takeIf { text in texts(it.window.decorView) } }

    /** J34: "起床" starts itself and "动动" pays it; a started task counts down, then its bubble pays through the reward dialog. */
    @Test
    fun dailyTaskRunsThenItsBubblePays() {
        StandIn.reset()
        val page = module<NativeTaskActivity>(launch(), 34)
        shown("恭喜获得20 金币")!!.dismiss()
        val before = coins()
        val row = page.findViewById<RecyclerView>(R.id.id_native_task_recyclerView).getChildAt(1)
        tap(row, "做任务")
        val bubble = page.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_2)
        assertTrue(texts(row).contains("进行中") && texts(bubble).contains("00:05"))
        waitFor(10000) { !bubble.isCountdowning }
        waitFor { bubble.visibility == View.VISIBLE }
        bubble.performClick()
        assertNotNull(shown("恭喜获得20金币"))
        assertEquals(before + 20, coins())
    }

    /** J35: join the next match by video, clock in the next morning once (a second is refused), see it in the records. */
    @Test
    fun clockInOnceAfterJoiningAndNotTwice() {
        StandIn.reset()
        val zone = TimeZone.getDefault()
        val evening = Math.floorMod(22 - LocalTime.now(ZoneOffset.UTC).hour + 14, 24) - 14   // a zone where it is 22:xx now
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(evening)))
            val match = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MMdd"))
            val main = launch()
            var clock = module<ClockActivity>(main, 43)
            tap(clock.window.decorView, "观看视频 免费报名")
            away(clock)
            assertNotNull(shown("成功报名${match}期挑战赛"))
            assertTrue(texts(clock.window.decorView).contains("已报名"))
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(evening + 8)))   // the next morning, 06:xx
            clock = module(main, 43)
            tap(clock.window.decorView, "立即打卡")
            assertNotNull(shown("打卡成功"))
            tap(clock.window.decorView, "立即打卡")
            assertNotNull(shown("打卡失败"))
            clock.findViewById<View>(R.id.id_fragment_activity_my_award).performClick()
            val notes = texts(follow<ActivityNotesActivity>(clock).window.decorView)
            assertTrue(notes.containsAll(listOf("早起打卡-${match}期", "已打卡")))
            clock.findViewById<View>(R.id.id_fragment_activity_rule).performClick()
            assertEquals("http://feedapi.example/h5/activity-rules.html", shadowOf(clock).nextStartedActivity.getStringExtra("url"))
        } finally {
            TimeZone.setDefault(zone)
            StandIn.reset()   // no state of the shifted days for later tests
        }
    }

    /** J35: after joining, the clock-in page counts down to the match; leaving it as a second ticks goes back to the main screen without a crash. */
    @Test
    fun leavingTheClockInCountdownDoesNotCrash() {
        StandIn.reset()
        val main = launch()
        val clock = module<ClockActivity>(main, 43)
        val ticks = TestScheduler()
        var crash: Throwable? = null
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        RxJavaPlugins.setErrorHandler { crash = it }   // what the app would die of
        try {
            tap(clock.window.decorView, "观看视频 免费报名")
            away(clock)
            assertNotNull(waitFor { texts(clock.window.decorView).contains("已报名") })
            ticks.advanceTimeBy(1, TimeUnit.SECONDS); idle()
            assertTrue(texts(clock.window.decorView).any { it.startsWith("距打卡开始 ") })
            ticks.advanceTimeBy(1, TimeUnit.SECONDS)   // the next tick is on its way as the user leaves
            back(clock, main)
            idle(1000)
        } finally {
            RxJavaPlugins.reset()
        }
        assertNull(crash)
    }
}
