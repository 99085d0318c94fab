package com.ym.ddcy

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.welfare.activity.RewardVideoActivity
import com.ym.ddcy.page.welfare.fragment.JavaInterface
import com.ym.ddcy.utils.CoinsActivity
import com.renlabex.cms.net.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @Before
    fun fresh() { StandIn.start(); StandIn.reset() }

    private fun Dialog.texts() = texts(window?.decorView)

    /** Clicks [id] in [d] and gives the next dialog that shows [id2]. */
    private fun next(d: Dialog, id: Int, id2: Int = id): Dialog {
        d.findViewById<View>(id).performClick()
        return waitFor { dialog(id2)?.takeIf { it != d } }!!
    }

    /** Launches and waits for the start's own sign-in, so later balances are the job's alone. */
    private fun start(): ZXMainActivity = launch().also { waitFor { dialog(R.id.id_dialog_signin_btn) } }

    /** J05: the main screen signs in (coins from the stand-in); the double, after a reward video, pays them again. */
    @Test
    fun dailySignInDoubledByVideo() {
        launch()
        val sign = waitFor { dialog(R.id.id_dialog_signin_btn) }!!
        assertTrue(sign.texts().contains("+10 金币"))
        assertEquals(10, coins())
        val double = next(sign, R.id.id_dialog_signin_btn)
        assertEquals(listOf("翻倍成功", "+10 金币"), double.texts().take(2))
        assertEquals(20, coins())
    }

    /** J05: a second sign-in the same day (as the H5 page asks one) is refused. */
    @Test
    fun secondSignInSameDayRefused() {
        start().let { dialog(R.id.id_dialog_signin_btn)!!.dismiss() }
        RxBus.get().post("sign", 0)
        idle(2000)
        assertNull(dialog(R.id.id_dialog_signin_btn))
        assertEquals(10, coins())
    }

    /** J05 from the task page (as its H5 asks): the double after its video pays once; a second is refused. */
    @Test
    fun taskPageSignInDoubleOnce() {
        val main = start()
        dialog(R.id.id_dialog_signin_btn)!!.dismiss()
        val js = AppRunner.task(main)
        js.showSignInDouble(10, js.getSignSessionId(), "onDoubled")
        val double = waitFor { dialog(R.id.id_dialog_time_reward_double_btn) }!!
        assertTrue(double.texts().contains("恭喜获得10金币"))
        assertEquals(20, coins())
        double.findViewById<View>(R.id.id_dialog_time_reward_double_btn).performClick()
        js.showSignInDouble(10, js.getSignSessionId(), "onDoubled")
        idle(2000)
        assertNull(dialog(R.id.id_dialog_time_reward_double_btn))
        assertEquals(20, coins())
    }

    /** J13: the header's timed reward pays, the double after a video pays again, then it counts down and pays nothing. */
    @Test
    fun timedRewardDoubledByVideo() {
        val main = start()
        val before = coins()
        main.findViewById<View>(R.id.id_fragment_main_date_btn).performClick()
        val award = waitFor { dialog(R.id.id_dialog_time_reward_double_btn) }!!
        assertTrue(award.texts().contains("恭喜获得30金币"))
        val double = next(award, R.id.id_dialog_time_reward_double_btn)
        assertTrue(double.texts().containsAll(listOf("恭喜获得30金币", "我知道了")) && double.texts().any { it.startsWith("${before + 60}≈") })
        assertEquals(before + 60, coins())
        val label = main.findViewById<TextView>(R.id.id_fragment_main_date_coins)
        assertTrue(waitFor { label.text.matches(Regex("\\d\\d:\\d\\d")) } == true)
        main.findViewById<View>(R.id.id_fragment_main_date_btn).performClick()
        idle(1000)
        assertEquals(before + 60, coins())
    }

    /** J37 (from a step bubble): ad slot, award, coin dialog, double by video, doubled award and its dialog. */
    @Test
    fun rewardDialogDoubledByVideo() {
        val main = start()
        main.findViewById<View>(R.id.id_activity_main_tab_step).performClick()
        val bubble = main.findViewById<View>(R.id.id_activity_step_coins_top_left_view)
        waitFor { texts(bubble).contains("10") }
        idle(1000)
        val before = coins()
        bubble.performClick()
        val award = waitFor { dialog(R.id.id_dialog_time_reward_double_btn) }!!
        assertTrue(award.texts().containsAll(listOf("恭喜获得10金币", "金币翻倍")))
        assertEquals(before + 10, coins())
        val double = next(award, R.id.id_dialog_time_reward_double_btn)
        assertTrue(double.texts().containsAll(listOf("恭喜获得10金币", "立即查看")))
        assertEquals(before + 20, coins())
    }

    /** J36: the achievement page's claim pays once, with its dialog after the video; a second claim is refused. */
    @Test
    fun achievementRewardOnce() {
        val main = start()
        val before = coins()
        main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
        main.findViewById<View>(R.id.user_my_achievement_icon).performClick()
        val page = follow<android.app.Activity>(main)
        val js = shadowOf(page.findViewById<WebView>(R.id.id_activity_novel_webview_web)).getJavascriptInterface("novel") as JavaInterface
        js.showAchievement("read-7", "onClaimed")
        val award = waitFor { dialog(R.id.id_dialog_time_reward_double_btn) }!!
        assertTrue(award.texts().containsAll(listOf("恭喜获得20金币", "我知道了")))
        assertEquals(before + 20, coins())
        award.findViewById<View>(R.id.id_dialog_time_reward_double_btn).performClick()
        js.showAchievement("read-7", "onClaimed")
        idle(2000)
        assertNull(dialog(R.id.id_dialog_time_reward_double_btn))
        assertEquals(before + 20, coins())
    }

    /** J33: an ad tile for the reward video (sid 2077) plays it, then shows the coins it pays and leaves. */
    @Test
    fun rewardVideoShowsItsCoins() {
        val main = start()
        val js = AppRunner.task(main)
        js.adJump("{\"opentype\":1,\"sid\":\"2077\",\"awardCoins\":50}")
        val video = follow<RewardVideoActivity>(main)
        follow<CoinsActivity>(video)
        assertEquals("阅读奖励  金币+50", ShadowToast.getLatestToast().view.findViewById<TextView>(R.id.id_dialog_coins_num).text)
        assertTrue(video.isFinishing)
    }
}
