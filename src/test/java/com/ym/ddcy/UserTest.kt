package com.ym.ddcy

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ym.ddcy.AppRunner.back
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.tap
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.bookshelf.adapter.JsNovelHolder
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.activity.FeedBackActivity
import com.ym.ddcy.page.user.activity.LoginActivity
import com.ym.ddcy.page.user.activity.WithdrawCashFragment
import com.ym.ddcy.page.user.activity.WxImpl
import com.ym.ddcy.page.user.fragment.UserFragment
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.utils.webview.ShowNovelWebview
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.model.data.NovelEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn
import java.io.File

/** J45-J55: the user page, log-in, binding, profile, settings, feedback and the update check. */
@RunWith(RobolectricTestRunner::class)
class UserTest {
    private lateinit var main: ZXMainActivity
    private lateinit var page: View
    private val phone = "13800001111"

    @Before
    fun start() {
        StandIn.start()
        StandIn.reset()
    }

    private fun open() {
        main = launch()
        main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
        idle()
        page = main.supportFragmentManager.fragments.first { it is UserFragment }.view!!
        assertNotNull(waitFor { texts(page).contains("点击登录") })
    }

    private fun <A : Activity> click(from: Activity, id: Int): A = from.findViewById<View>(id).performClick().let { follow(from) }
    private fun settings(): Activity = page.findViewById<View>(R.id.id_fragment_user_setting_layout).performClick().let { follow(main) }
    private fun profile(): Activity = page.findViewById<View>(R.id.id_fragment_user_icon).performClick().let { follow(main) }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: Activity, id: Int) = text(a.window.decorView, id)
    private fun loginScreen(): LoginActivity = page.findViewById<View>(R.id.id_fragment_user_member_text).performClick().let { follow(main) }
    private fun shown(a: WxImpl, text: String) = assertNotNull(text, waitFor { texts(a.mLoading.window!!.decorView).contains(text) })
    private fun toast(text: String) = assertNotNull(text, waitFor { ShadowToast.getTextOfLatestToast() == text })
    private fun myCode() = waitFor { texts(page).firstOrNull { it.startsWith("我的邀请码：") } }?.substringAfter("：")
    private fun type(a: Activity, id: Int, text: String?) = a.findViewById<EditText>(id).setText(text)
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    /** Types the phone number and asks for a code; gives the code the server texted. */
    private fun sendCode(a: Activity, phoneId: Int, sendId: Int): String {
        type(a, phoneId, phone)
        a.findViewById<View>(sendId).performClick()
        return waitFor { StandIn.sentCode(phone) }!!
    }

    private fun smsLogin(): String {
        val login = loginScreen()
        type(login, R.id.id_activity_login_code, sendCode(login, R.id.id_activity_login_phone, R.id.id_activity_login_send_code))
        login.findViewById<View>(R.id.id_activity_login_btn).performClick()
        val code = myCode()!!
        back(login, main)
        return code
    }

    /** J45: the user page shows the device account as a tourist, with its coins; 我的团队 opens the team page, 金币兑换 and the total coins the withdraw page. */
    @Test
    fun userPageShowsTourist() {
        open()
        assertTrue(texts(page).toString(), text(page, R.id.id_fragment_user_name).startsWith("读者"))
        assertEquals(text(page, R.id.user_member_my_todayCoins), text(page, R.id.user_member_my_totalCoins))
        assertTrue(text(page, R.id.user_member_my_totalCoins).toInt() > 0)
        tap(page, "我的团队")
        assertEquals(Constant.team_url, follow<Activity>(main).intent.getStringExtra("url"))
        for (id in listOf(R.id.user_member_coins_exchange, R.id.user_member_my_totalCoins_layout)) {
            main.findViewById<View>(R.id.id_activity_main_tab_user).performClick()
            page.findViewById<View>(id).performClick()
            idle()
            assertFalse(main.isFinishing)
            assertTrue(main.supportFragmentManager.fragments.single { it is WithdrawCashFragment }.isVisible)
        }
    }

    /** J48: a wrong SMS code is refused, the code the server texted logs in and the page shows the account; its token then goes over TLS. */
    @Test
    fun smsCodeLogin() {
        open()
        val login = loginScreen()
        val code = sendCode(login, R.id.id_activity_login_phone, R.id.id_activity_login_send_code)
        type(login, R.id.id_activity_login_code, wrong(code))
        login.findViewById<View>(R.id.id_activity_login_btn).performClick()
        shown(login, "验证码错误或已过期")
        assertFalse(login.isFinishing)
        type(login, R.id.id_activity_login_code, code)
        login.findViewById<View>(R.id.id_activity_login_btn).performClick()
        assertTrue(waitFor { login.isFinishing } == true)
        assertEquals(6, myCode()!!.length)
        val sent = ApiClient.userApi.webApiGet("app/v2/novel/userinfo").blockingFirst().raw().request()
        assertTrue("the account's token goes over TLS only", sent.url().isHttps && !sent.header("token").isNullOrEmpty())
    }

    /** J47: WeChat log-in through the sign-in stand-in's authorisation; the account comes back bound to WeChat. */
    @Test
    fun wechatLogin() {
        open()
        val login = loginScreen()
        login.findViewById<View>(R.id.id_activity_login_wx).performClick()
        assertTrue(waitFor { login.isFinishing } == true)
        assertNotNull(myCode())
        back(login, main)
        assertEquals("已绑定", text(profile(), R.id.id_activity_userdata_wx))
    }

    /** J49: one-key log-in is refused without a known number; the server's account (data/users.json) logs in by its password, not a wrong one. */
    @Test
    fun passwordLoginAndOneKeyRefused() {
        open()
        val login = loginScreen()
        login.findViewById<View>(R.id.id_activity_login_one_key).performClick()
        shown(login, "未识别到本机号码，请使用验证码登录")
        login.findViewById<View>(R.id.id_activity_login_mode).performClick()
        type(login, R.id.id_activity_login_phone, "13900003333")
        type(login, R.id.id_activity_login_password, "secret")
        login.findViewById<View>(R.id.id_activity_login_btn).performClick()
        shown(login, "手机号或密码错误")
        assertFalse(login.isFinishing)
        type(login, R.id.id_activity_login_password, "reader123")
        login.findViewById<View>(R.id.id_activity_login_btn).performClick()
        assertTrue(waitFor { login.isFinishing } == true)
        back(login, main)
        assertEquals("13900003333", text(profile(), R.id.id_activity_userdata_phone))
    }

    /** J46: the own code is copied; a friend's code is filled in once, a second one and an unknown one are refused. */
    @Test
    fun inviteCode() {
        val friend = (java.net.URL("http://feedapi.example/api/v1/auth/deviceLogin").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; setRequestProperty("imei", "friend"); doOutput = true; outputStream.close()
            Regex("\"invite_code\":\"(\\w+)\"").find(inputStream.reader().readText())!!.groupValues[1]
        }
        open()
        val mine = smsLogin()
        page.findViewById<View>(R.id.id_fragment_user_invite_code_copy).performClick()
        assertEquals(mine, (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        for ((code, result) in listOf("ZZZZZZ" to "邀请码不存在", friend to "补填成功", friend to "已填写过邀请码")) {
            page.findViewById<View>(R.id.id_fragment_user_invite_code_layout).performClick()
            val d = dialog()!!
            d.findViewById<EditText>(R.id.id_dialog_invite_code).setText(code)
            assertTrue(d.findViewById<View>(R.id.id_dialog_invite_code_btn).isEnabled)
            d.findViewById<View>(R.id.id_dialog_invite_code_btn).performClick()
            toast(result)
        }
    }

    /** J50: the profile's phone row binds a phone with the texted code; a wrong code is refused. */
    @Test
    fun bindPhone() {
        open()
        val profile = profile()
        assertEquals("还未绑定手机号", text(profile, R.id.id_activity_userdata_phone))
        val bind = click<Activity>(profile, R.id.id_activity_userdata_phone)
        val code = sendCode(bind, R.id.id_activity_bind_phone_phone, R.id.id_activity_bind_phone_send)
        type(bind, R.id.id_activity_bind_phone_code, wrong(code))
        bind.findViewById<View>(R.id.id_activity_bind_phone_submit).performClick()
        toast("绑定失败")
        type(bind, R.id.id_activity_bind_phone_code, code)
        bind.findViewById<View>(R.id.id_activity_bind_phone_submit).performClick()
        assertTrue(waitFor { bind.isFinishing } == true)
        back(bind, profile)
        assertNotNull(waitFor { text(profile, R.id.id_activity_userdata_phone) == phone })
    }

    /** J51: the profile's WeChat row binds WeChat; the account is then no tourist and shows it bound. */
    @Test
    fun bindWechat() {
        open()
        val profile = profile()
        profile.findViewById<View>(R.id.id_activity_userdata_wx).performClick()
        shown(profile as WxImpl, "绑定成功")
        assertEquals("已绑定", text(profile, R.id.id_activity_userdata_wx))
        back(profile, main)
        assertNotNull(myCode())
        assertEquals("已绑定", text(profile(), R.id.id_activity_userdata_wx))
    }

    /** J52: a photo taken and cropped is uploaded as the avatar; a new nickname is saved and the user page shows it, an empty one is refused. */
    @Test
    fun editProfile() {
        open()
        val profile = profile()
        val popups = shadowOf(RuntimeEnvironment.getApplication())
        profile.findViewById<View>(R.id.id_activity_userdata_photo).performClick()
        popups.latestPopupWindow.contentView.findViewById<View>(R.id.id_dialog_photo_take).performClick()
        repeat(2) { // the camera, then the crop app: each writes its picture where it was asked to
            val asked = shadowOf(profile).nextStartedActivity
            @Suppress("DEPRECATION") val uri = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            val file = if (uri.scheme == "file") File(uri.path!!) else File(profile.getExternalFilesDir(null), uri.path!!.substringAfter("/files/"))
            file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, null)
        }
        shown(profile as WxImpl, "上传成功")
        for ((name, result) in listOf("" to "昵称不能为空", "新名字" to "昵称修改成功")) {
            profile.findViewById<View>(R.id.id_activity_userdata_name).performClick()
            val popup = popups.latestPopupWindow.contentView
            popup.findViewById<EditText>(R.id.id_dialog_name_edittext).setText(name)
            popup.findViewById<View>(R.id.id_dialog_name_save).performClick()
            toast(result)
        }
        assertEquals("新名字", text(profile, R.id.id_activity_userdata_name))
        back(profile, main)
        assertNotNull(waitFor { text(page, R.id.id_fragment_user_name) == "新名字" })
    }

    /** J53: settings open the message centre; log-out clears the session and the page shows a guest, whose 点击登录 and 加入书架 open the log-in screen. */
    @Test
    fun logoutShowsGuest() {
        open()
        smsLogin()
        val settings = settings()
        val messages = click<Activity>(settings, R.id.id_activity_settingmore_message)
        assertTrue(texts(messages.window.decorView).toString(), messages.findViewById<View>(R.id.id_activity_message_empty).visibility == View.VISIBLE)
        back(messages, settings)
        settings.findViewById<View>(R.id.id_activity_settingmore_logout).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(settings.isFinishing)
        back(settings, main)
        assertNotNull(waitFor { myCode() == null && text(page, R.id.user_member_my_totalCoins) == "0" })
        assertEquals(View.GONE, page.findViewById<View>(R.id.id_fragment_user_name).visibility)
        tap(page, "点击登录")
        assertTrue(follow<Activity>(main) is LoginActivity)
        JumpUtils.intenttDetailsActivity(NovelEntity().apply { rowKey = "n1001" })
        val details = follow<Activity>(main)
        details.findViewById<View>(R.id.details_botton_add_collect).performClick()
        assertTrue(follow<Activity>(details) is LoginActivity)
    }

    /** J54: the user page's 意见反馈 and the help page's feedback call open the form; empty feedback is refused, a text is sent. */
    @Test
    fun sendFeedback() {
        open()
        tap(page, "意见反馈")
        assertTrue(follow<Activity>(main) is FeedBackActivity)
        val settings = settings()
        val help = click<Activity>(settings, R.id.id_activity_settingmore_resetpdw)
        val web = help.findViewById<ShowNovelWebview>(R.id.id_activity_novel_webview_web)
        (shadowOf(web).getJavascriptInterface("novel") as JsNovelHolder).jumpFeedBack()
        val form = follow<Activity>(help)
        form.findViewById<View>(R.id.id_activity_feedback_submit).performClick()
        toast("请输入反馈内容")
        type(form, R.id.id_activity_feedback_content, "章节加载慢")
        form.findViewById<View>(R.id.id_activity_feedback_submit).performClick()
        toast("提交成功")
        assertTrue(form.isFinishing)
        back(form, help)
        assertTrue(help.isFinishing)
    }

    /** J55: the check offers the newer version the server names, its button opens the download; once that version is installed the check says so. */
    @Test
    fun updateOffered() {
        open()
        val settings = settings()
        settings.findViewById<View>(R.id.id_activity_settingmore_version).performClick()
        val d = waitFor { dialog()?.window?.decorView?.takeIf { it.findViewById<View>(R.id.id_dialog_update_version_btn) != null } }!!
        assertEquals("发现新版本 1.0.1", text(d, R.id.id_dialog_update_version_title))
        d.findViewById<View>(R.id.id_dialog_update_version_btn).performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertTrue(next.dataString!!.endsWith(".apk"))
        // the download installs the next build
        @Suppress("DEPRECATION")
        shadowOf(settings.packageManager).getInternalMutablePackageInfo(settings.packageName).versionCode++
        settings.findViewById<View>(R.id.id_activity_settingmore_version).performClick()
        toast("已是最新版本")
    }
}
