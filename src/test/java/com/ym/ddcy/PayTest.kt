package com.ym.ddcy

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ym.ddcy.AppRunner.back
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.tap
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.activity.WithdrawCashFragment
import com.ym.ddcy.page.user.fragment.UserFragment
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.utils.SettingPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private lateinit var main: ZXMainActivity
    private lateinit var page: View
    private var before = 0

    @Before
    fun start() {
        StandIn.start()
        StandIn.reset()
    }

    private fun shown(text: String) = assertNotNull(text, waitFor { dialog()?.let { texts(it.window!!.decorView).any { t -> t.contains(text) } } })

    /** A new user (WeChat login from the start prompt: 500 coins) on the withdraw page. */
    private fun newUser() {
        main = launch()
        waitFor { dialog(R.id.id_dialog_signin_btn) }
        dialog(R.id.id_dialog_login_wechat)!!.findViewById<View>(R.id.id_dialog_login_wechat).performClick()
        before = waitFor { coins().takeIf { it >= 500 } }!!
        RxBus.get().post("open_main_page", 17)
        idle()
        page = main.supportFragmentManager.fragments.single { it is WithdrawCashFragment }.view!!
    }

    /** A new user on the withdraw page; Alipay asks for a phone, bound there. */
    private fun boundUser() {
        newUser()
        tap(page, "0.05")
        page.findViewById<View>(R.id.id_activity_withdraw_cash_btn).performClick()
        (waitFor { dialog() as? AlertDialog })!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val bind = follow<Activity>(main)
        bind.findViewById<EditText>(R.id.id_activity_bind_phone_phone).setText("13800002222")
        bind.findViewById<View>(R.id.id_activity_bind_phone_send).performClick()
        bind.findViewById<EditText>(R.id.id_activity_bind_phone_code).setText(waitFor { StandIn.sentCode("13800002222") })
        bind.findViewById<View>(R.id.id_activity_bind_phone_submit).performClick()
        waitFor { bind.isFinishing }
        back(bind, main)
    }

    /** J56: a card the balance covers is paid out (result page, coins taken); one it does not cover is refused. */
    @Test
    fun withdrawCash() {
        boundUser()
        page.findViewById<View>(R.id.id_activity_withdraw_cash_btn).performClick()
        val result = follow<Activity>(main)
        assertEquals(listOf("提现成功", "¥0.05"), texts(result.window.decorView).filter { it == "提现成功" || it == "¥0.05" })
        assertEquals(before - 500, coins())
        tap(page, "1")
        page.findViewById<View>(R.id.id_activity_withdraw_cash_btn).performClick()
        shown("金币不足")
        assertEquals(before - 500, coins())
    }

    /** J56: WeChat is chosen from the channels; its 未授权 row authorises WeChat for payouts, and 立即提现 then pays the selected card out there. */
    @Test
    fun wechatWithdraw() {
        newUser()
        tap(page, "微信")
        tap(page, "0.05")
        tap(page, "未授权")
        tap(page, "立即提现")
        val result = follow<Activity>(main)
        assertEquals("2", result.intent.getStringExtra("type"))
        assertEquals(listOf("提现成功", "¥0.05"), texts(result.window.decorView).filter { it == "提现成功" || it == "¥0.05" })
        assertEquals(true, ApiClient.userApi.getUserInfo().blockingFirst().data?.isBindWxPayOpenid)
    }

    /** J58: the Alipay form sends the typed amount as the card of that cash; the screen closes with the server's word; 提现记录 shows the name and account. */
    @Test
    fun rebateForm() {
        boundUser()
        JumpUtils.jumpNewUserWithdrawCashAlipayActivity(main)
        val form = follow<Activity>(main)
        form.findViewById<EditText>(R.id.id_activity_money_edit).setText("0.05")
        form.findViewById<EditText>(R.id.id_activity_edit_name).setText("张三")
        form.findViewById<EditText>(R.id.id_activity_accounts_edit_name).setText("zs@example.com")
        form.findViewById<View>(R.id.id_activity_money_withdraw_btn).performClick()
        assertNotNull(waitFor { form.isFinishing })
        assertEquals("提现申请已提交，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast())
        assertEquals(before - 500, coins())
        page.findViewById<View>(R.id.id_activity_withdraw_income).performClick()
        val shown = java.net.URL(follow<Activity>(main).intent.getStringExtra("url")).readText()
        assertTrue(shown, shown.contains("支付宝 张三 zs@example.com 0.05元"))
    }

    /** J57: the user page's member row opens the member centre; it offers no coin payment the balance does not cover; Alipay answers unpaid: failure, no membership. */
    @Test
    fun moneyPaymentEndsUnpaid() {
        main = launch()
        main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
        tap(main.supportFragmentManager.fragments.single { it is UserFragment }.view!!, "开通会员，畅享免广告阅读")
        val mc = follow<Activity>(main)
        assertNotNull(waitFor { texts(mc.window.decorView).any { it.startsWith("金币不足") } })
        mc.findViewById<View>(R.id.id_alipay_pay_layout).performClick()
        mc.findViewById<View>(R.id.member_center_button_text).performClick()
        assertNotNull(waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("支付失败") })
        assertEquals("0", ApiClient.userApi.getUserInfo().blockingFirst().data?.membStatus)
    }

    /** J59: the page's toShare hands its link to the share SDK for the platform it names. */
    @Test
    fun shareHandsLinkToSdk() {
        main = launch()
        AppRunner.task(main).toShare("{\"share_media\":3,\"title\":\"多多\",\"url\":\"https://share.example/a\"}")
        assertEquals("https://share.example/a", ShareAction.last.media.url)
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last.platform)
    }

    /** J57: with no member cards cached yet, the member centre opens, loads the cards and offers no coin payment the balance does not cover; with an empty card list cached it opens too. */
    @Test
    fun memberCentreOpensWithoutCachedCards() {
        main = launch()
        waitFor { SettingPreference.getMemberData().isNotEmpty() }
        for (cached in listOf("", "[]")) {
            SettingPreference.setMemberData(cached)
            main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
            tap(main.supportFragmentManager.fragments.single { it is UserFragment }.view!!, "开通会员，畅享免广告阅读")
            val mc = follow<Activity>(main)
            assertNotNull(cached, waitFor { texts(mc.window.decorView).any { it.startsWith("金币不足") } })
            assertTrue(SettingPreference.getMemberData().isNotEmpty())
            back(mc, main)
        }
    }
}
