package com.ym.ddcy

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.utils.SettingPreference
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.bookshelf.adapter.JsNovelHolder
import com.ym.ddcy.page.user.fragment.UserFragment
import com.ym.ddcy.page.welfare.activity.NewWebActivity
import com.ym.ddcy.page.welfare.activity.PreviewWebActivity
import com.ym.ddcy.page.welfare.activity.WebActivity
import com.ym.ddcy.page.welfare.fragment.TaskFragmentInterface
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.utils.webview.NovelWebviewActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebTest.Loads::class])
class WebTest {
    /** Keeps every address a WebView is asked to load: its pages and the javascript: calls the app makes. */
    @Implements(WebView::class)
    class Loads : ShadowWebView() {
        val urls = mutableListOf<String>()
        @Implementation
        override fun loadUrl(url: String) = super.loadUrl(url).also { urls += url }
    }

    private val h5 = "http://feedapi.example/h5/"
    private val land = h5 + "ad-landing.html"
    private val clock = TestScheduler()
    private fun loads(web: WebView) = Shadow.extract<Loads>(web).urls
    private fun coins() = ApiClient.userApi.getUserInfo().blockingFirst().data!!.availCoins!!
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun tab(main: Activity, id: Int) = main.findViewById<View>(id).performClick().also { idle() }
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.id_dialog_coins_num)?.text?.toString()

    /** The main screen's task tab: the welfare page. */
    private fun welfare(main: Activity): WebView = tab(main, R.id.id_activity_main_tab_task).let { main.findViewById(R.id.id_webview) }
    private fun novel(web: WebView) = shadowOf(web).getJavascriptInterface("novel") as JsNovelHolder

    @After
    fun after() = RxJavaPlugins.reset()

    /** J28: the task tab loads the configured page and tells it it shows; the bridges answer and drive the screen; a failed load is reloaded. */
    @Test
    fun welfarePageLoadsItsAddressAndAnswers() {
        val main = launch()
        val web = welfare(main)
        val shown = listOf(h5 + "welfare.html", "javascript:onUpdate()")
        assertEquals(shown, loads(web))
        val js = novel(web)
        assertTrue(js.isLogin() && js.getToken().isNotEmpty())
        assertEquals(SettingPreference.getUid(), JSONObject(js.getUserInfo()).getString("uid"))
        (shadowOf(web).getJavascriptInterface("task") as TaskFragmentInterface).showLoading()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.loading_img).visibility)
        js.isHiedTitleBar("false")
        assertEquals(View.GONE, main.findViewById<View>(R.id.app_bar_layout).visibility)
        shadowOf(web).webViewClient.onReceivedError(web, -2, "offline", shown[0])
        tab(main, R.id.id_activity_main_tab_user)
        loads(web).clear()
        assertEquals(shown, loads(welfare(main)))
    }

    /** J29: "金币明细" opens the coin page in the in-app H5 screen; updataUserInfo refreshes the user from the stand-in; help; closeView. */
    @Test
    fun inAppPageRefreshesUserAndCloses() {
        val main = launch()
        tab(main, R.id.id_activity_main_tab_user)
        main.findViewById<View>(R.id.user_member_coins_mingxi).performClick()
        val page = follow<NovelWebviewActivity>(main)
        val web = page.findViewById<WebView>(R.id.id_activity_novel_webview_web)
        assertEquals(h5 + "coins.html", loads(web)[0])
        val js = novel(web)
        SettingPreference.saveUserInfo(SettingPreference.getUserInfoData()!!.apply { availCoins = -1 })
        js.updataUserInfo()
        waitFor { loads(web).count { it == "javascript:onUpdate()" } > 1 }
        assertEquals(coins(), SettingPreference.getUserInfoData()!!.availCoins)
        js.jumpHelpActivity()
        val help = AppRunner.start<Activity>(started()).findViewById<WebView>(R.id.id_activity_web_page_web)
        assertEquals(h5 + "help.html", shadowOf(help).lastLoadedUrl)
        js.closeView()
        assertTrue(page.isFinishing)
    }

    /** J29: an ad page with a delay pays its coins once browsed that long. */
    @Test
    fun adPagePaysAfterItsDelay() {
        val main = launch()
        val before = coins()
        novel(welfare(main)).adJump("""{"opentype":2,"url":"$land","title":"活动","delay":"3","sid":"0","slot_id":"270"}""")
        assertEquals(land, shadowOf(follow<WebActivity>(main).findViewById<WebView>(R.id.id_activity_web_page_web)).lastLoadedUrl)
        assertEquals("20", waitFor { toast() })
        assertEquals(before + 20, coins())
    }

    /** J30: the page's API calls reach the stand-in and its answer comes back to the page, a failing one says so; updataUserInfo refreshes the balance availCoins answers; CheckInstall, showWelfare. */
    @Test
    fun bridgeProxiesApiCallsAndAnswers() {
        val main = launch()
        val web = welfare(main)
        val js = novel(web)
        js.apiClientGet("app/v2/novel/userinfo", "me")
        val suc = waitFor { loads(web).lastOrNull { it.startsWith("javascript:onApiSuc(") } }!!
        assertTrue(suc.endsWith("','me')"))
        val body = JSONObject(String(Base64.decode(suc.substringAfter("('").substringBefore("'"), Base64.URL_SAFE)))
        assertEquals(SettingPreference.getUid(), body.getJSONObject("data").getString("uid"))
        js.apiClientPost("app/v1/none", "x")
        waitFor { loads(web).contains("javascript:onApiFail('x')") }
        SettingPreference.saveUserInfo(SettingPreference.getUserInfoData()!!.apply { availCoins = -1 })
        js.updataUserInfo()
        assertEquals(coins(), waitFor { js.availCoins().takeIf { it >= 0 } })
        js.CheckInstall(main.packageName)
        js.CheckInstall("com.example.none")
        idle()
        assertEquals(listOf("javascript:CheckInstall_Return(1)", "javascript:CheckInstall_Return(0)"), loads(web).takeLast(2))
        js.showWelfare("4")
        idle()
        assertTrue(main.supportFragmentManager.fragments.single { it is BaseFragment && !it.isHidden } is UserFragment)
    }

    /** J06: adJump opens the target each open type names. */
    @Test
    fun adJumpOpensEachTarget() {
        val js = novel(welfare(launch()))
        val page = """"url":"$land","title":"t","sid":"1919","slot_id":"0""""
        for ((json, target) in listOf("\"opentype\":1,\"sid\":\"2077\"" to "RewardVideoActivity",
                "\"opentype\":2,\"url\":\"$land\"" to "WebActivity", "\"opentype\":3,\"incentive_level\":\"9\",$page" to "PreviewWebActivity",
                "\"opentype\":2,$page" to "NewWebActivity", "\"opentype\":7,\"appmodel_id\":3" to "NewsActivity",
                "\"opentype\":7,\"appmodel_id\":32" to "NovelActivity", "\"opentype\":7,\"appmodel_id\":33" to "LuckyAdActivity",
                "\"opentype\":7,\"appmodel_id\":34" to "NativeTaskActivity", "\"opentype\":7,\"appmodel_id\":46" to "SlotMachineActivity",
                "\"opentype\":7,\"appmodel_id\":43" to "ClockActivity", "\"opentype\":7,\"appmodel_id\":99" to "WebActivity")) {
            js.adJump("{$json}")
            assertEquals(json, target, started()?.component?.className?.substringAfterLast('.'))
        }
        js.adJump("""{"opentype":5,"deepLink":"ddcy://open","url":"$land"}""")
        assertEquals("ddcy://open", started().dataString)
    }

    /** J06: a news ad's deep link reports its success when an app opens it, and not when none can and it has no page to fall back to. */
    @Test
    fun deepLinkSuccessOnlyWhenOpened() {
        launch()
        fun ad(k: String) = NewsEntity().apply { opentype = 5; deepLink = "ddcy://$k"; deeplinkSucc = listOf("${h5}track?e=dp&slot=$k") }
        JumpUtils.adJump(ad("opened"))
        assertEquals("ddcy://opened", started().dataString)
        assertTrue(waitFor { AppRunner.received("GET /h5/track?e=dp&slot=opened ").takeIf { it } } == true)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        JumpUtils.adJump(ad("none"))
        idle(1000)
        assertFalse(AppRunner.received("GET /h5/track?e=dp&slot=none "))
    }

    /** J31: a read-to-earn ad opens its page; touching it for the seconds the stand-in asks pays the coins; the same page pays no second time. */
    @Test
    fun readToEarnPaysOncePerPage() {
        val main = launch()
        val js = novel(welfare(main))
        val before = coins()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        repeat(2) { round ->
            js.adJump("""{"opentype":2,"incentive_level":"3","url":"${h5}look.html","title":"看看赚","sid":"1919","slot_id":"0"}""")
            val page = follow<NewWebActivity>(main)
            assertEquals(h5 + "look.html", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            repeat(12) {
                page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
                clock.advanceTimeBy(1, TimeUnit.SECONDS)
                idle(100)
            }
            idle(500)
            if (round == 0) assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("20"))
            assertEquals(before + 20, coins())
        }
    }

    /** J32: an incentive-level-9 ad opens the preview page; scrolling rounds over the pages opened fill its progress and pay the coins. */
    @Test
    fun previewRoundPaysItsCoins() {
        val main = launch()
        val js = novel(welfare(main))
        val before = coins()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        js.adJump("""{"opentype":3,"incentive_level":"9","url":"$land","sid":"5","slot_id":"0"}""")
        val web = follow<PreviewWebActivity>(main).findViewById<WebView>(R.id.id_activity_preview_web)
        assertEquals(land, shadowOf(web).lastLoadedUrl)
        var pages = 0
        while (toast() == null && pages++ < 6) {
            shadowOf(web).webViewClient.onPageStarted(web, "$land?p=$pages", null)
            idle(500)
            repeat(3) {
                web.scrollBy(0, 50)
                clock.advanceTimeBy(6, TimeUnit.SECONDS)
                idle(100)
            }
        }
        assertEquals(3, pages)
        assertEquals("奖励金币+20", toast())
        assertEquals(before + 20, coins())
    }

    /** Taps [tap] and gives the stand-in's answer to the event report it sends: how many reports and ad trackings it has received. */
    private fun received(tap: View): Int {
        ShadowLog.clear()
        tap.performClick()
        return waitFor { ShadowLog.getLogsForTag("api").lastOrNull()?.msg }!!.substringAfter("received=").substringBefore(".").toInt()
    }

    /** J07: a tap's event goes AES-encrypted to the report endpoint, which answers; an ad the page shows reports its impression. */
    @Test
    fun eventsAndAdTrackingReachTheStandIn() {
        val main = launch()
        tab(main, R.id.id_activity_main_tab_user)
        val tap = main.findViewById<View>(R.id.user_my_achievement_icon)
        val first = received(tap)
        val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
        aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(Constant.encryptKey.toByteArray(), "AES"))
        val sent = ShadowLog.getLogsForTag("EventUtils")[1].msg
        assertEquals("""{"event":"guazinovel","action":"chengjiudiantang_click"}""", String(aes.doFinal(Base64.decode(sent, Base64.NO_WRAP))))
        val web = welfare(main)
        novel(web).onRewardVideo("tt-reward-video", "30")
        waitFor { loads(web).contains("javascript:onAdClose()") }
        tab(main, R.id.id_activity_main_tab_user)
        idle(1000)
        assertEquals(first + 2, received(tap))
    }

    /** J28: on a phone with a browser, the page's Browser bridge offers the browsers for its link. */
    @Test
    fun browserBridgeOffersTheBrowsers() {
        val bridge = AppRunner.task(launch())
        val browser = ComponentName("com.browser", "com.browser.Main")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        bridge.Browser(h5 + "x.html")
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertEquals(h5 + "x.html", (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString)
    }
}
