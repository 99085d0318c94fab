package com.ym.ddcy

import android.app.Instrumentation
import android.os.Bundle
import android.os.Process
import android.support.design.widget.TabLayout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.splash
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.collect.view.CollectFragment
import com.ym.ddcy.page.main.HomeFragment
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.activity.StepFragment
import com.ym.ddcy.page.user.activity.WithdrawCashFragment
import com.ym.ddcy.page.user.fragment.UserFragment
import com.ym.ddcy.page.welfare.fragment.WelfareCenterFragment
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.utils.SettingPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** J01: the launcher, the agreement, the start-up chain and the device log-in lead to the main screen; the server's config is applied: its ad shows, its script's md5 is kept. */
    @Test
    fun startReachesMainScreenLoggedIn() {
        val main = launch()
        assertFalse(main.isFinishing)
        assertTrue(SettingPreference.getToken().isNotEmpty())
        assertNotNull(waitFor { main.findViewById<View>(R.id.id_activity_main_ad).isShown })
        assertTrue(SettingPreference.getMd5().isNotEmpty())
    }

    /** J01: the agreement's links open their pages; refusing it on the first run ends the app before the start-up chain. */
    @Test
    fun refusingAgreementEndsApp() {
        val splash = splash()
        val agreement = dialog(R.id.cancel_button)!!
        val text = agreement.findViewById<TextView>(R.id.id_dialog_privacy_protocol_content).text as Spanned
        for ((link, url) in listOf("《服务协议》" to "user", "隐私政策" to "privacy")) {
            text.getSpans(0, text.length, ClickableSpan::class.java).single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == link }.onClick(splash.window.decorView)
            assertEquals("https://novel.example/agreement/$url.html", shadowOf(splash).nextStartedActivity.getStringExtra("url"))
        }
        agreement.findViewById<View>(R.id.cancel_button).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(SettingPreference.getToken().isEmpty())
    }

    /** J02: the start-up syncs store the coin-price and member cards; the tabs and the codes the app posts on "open_main_page" show their pages. */
    @Test
    fun mainScreenSwitchesPages() {
        val main = launch()
        assertTrue(SettingPreference.getCoinsData().isNotEmpty() && SettingPreference.getMemberData().isNotEmpty())
        fun page() = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(page() is HomeFragment)
        main.findViewById<View>(R.id.id_activity_main_tab_collect).performClick()
        assertTrue(page() is CollectFragment)
        for ((code, cls) in listOf(3 to WelfareCenterFragment::class, 13 to StepFragment::class, 17 to WithdrawCashFragment::class,
                16 to StepFragment::class, 7 to HomeFragment::class)) {
            RxBus.get().post("open_main_page", code)
            idle()
            assertTrue("$code", cls.isInstance(page()))
        }
        main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
        assertTrue(page() is UserFragment)
    }

    /** J02: a main screen recreated with its saved state (rotation, process restore) reuses its pages: one shows at a time, as before. */
    @Test
    fun restoredMainScreenShowsOnePage() {
        val first = launch()
        first.findViewById<TabLayout>(R.id.id_activity_home_tab).getTabAt(1)!!.select() // the 视频 tab: a restored 资讯 page crashes on its own (NewsFragment.lazyLoad)
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(first, it) }
        val main = Robolectric.buildActivity(ZXMainActivity::class.java, first.intent).setup(state).get()
        idle()
        fun visible() = main.supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(1, main.supportFragmentManager.fragments.count { it is HomeFragment })
        assertTrue(visible().single() is HomeFragment)
        main.findViewById<View>(R.id.id_activity_main_tab_task).performClick()
        assertTrue(visible().single() is WelfareCenterFragment)
    }

    private fun back(main: ZXMainActivity) = main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    /** J03: back asks the server with the located city; in a city it closes, the app ends at once. */
    @Test
    fun exitCheckEndsAppInClosedCity() {
        AMapLocationClient.CITY = "三沙市"
        try {
            val main = launch()
            assertEquals("三沙市", SettingPreference.getCity())
            back(main)
            assertEquals(true, waitFor { main.isFinishing })
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        } finally {
            AMapLocationClient.CITY = "北京市"
        }
    }

    /** J03: elsewhere the first back only warns, a second one within two seconds leaves. */
    @Test
    fun backTwiceLeavesMainScreen() {
        val main = launch()
        back(main)
        idle(1000)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
    }

    /** J04: a tourist is asked to log in; WeChat login pays the new-user coins and shows the new-user popup. */
    @Test
    fun newUserOnboarding() {
        StandIn.start()
        StandIn.reset()
        launch()
        val prompt = waitFor { dialog(R.id.id_dialog_login_wechat) }!!
        waitFor { dialog(R.id.id_dialog_signin_btn) }
        val before = coins()
        prompt.findViewById<View>(R.id.id_dialog_login_wechat).performClick()
        assertNotNull(waitFor { dialog(R.id.id_dialog_new_user_img) })
        assertEquals(0, SettingPreference.getUserInfoData()?.isTourist)
        assertEquals(before + 500, coins())
    }
}
