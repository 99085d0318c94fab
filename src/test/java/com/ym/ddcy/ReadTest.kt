package com.ym.ddcy

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.SettingPreference
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.bookshelf.view.DetailsActivity
import com.ym.ddcy.page.bookshelf.view.ReadBookActivity
import com.ym.ddcy.page.bookshelf.widget.bookview.ContentSwitchView
import com.ym.ddcy.page.user.activity.PayPhoneActivity
import com.ym.ddcy.utils.JumpUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReadTest {
    private val paid = "本章为付费章节，开通会员或用金币兑换后阅读"
    private lateinit var page: ContentSwitchView

    private fun fresh(): Activity { StandIn.start(); StandIn.reset(); return launch() }

    /** Opens [bookId] from its details page ("开始阅读"), as a tap on a book would. */
    private fun open(bookId: String, main: Activity = fresh()): ReadBookActivity {
        JumpUtils.intenttDetailsActivity(NovelEntity().apply { rowKey = bookId })
        val details = follow<DetailsActivity>(main)
        details.findViewById<View>(R.id.details_botton_reading).performClick()
        val read = follow<ReadBookActivity>(details)
        page = read.findViewById(R.id.id_activity_content_readbook)
        waitFor { chapter().isNotEmpty() }
        return read
    }

    private fun chapter() = page.durContentView.findViewById<TextView>(R.id.id_layout_novel_title_content_chapter_name).text.toString()
    private fun coins() = ApiClient.userApi.getUserInfo().blockingFirst().data!!.availCoins!!
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** A swipe to the left (forward) or right across the page; [dx] 0 is a tap in its middle. */
    private fun turn(forward: Boolean = true, dx: Float = if (forward) -100f else 100f) {
        for ((a, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx))
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, page.width / 2 + x, 200f, 0))
        idle()
    }

    private fun turnTo(name: String) {
        repeat(20) { if (chapter() != name) turn() }
        assertEquals(name, chapter())
    }

    /** J21: the pages of chapter 1 turn on into chapter 2 and 3 and back; past the last one the server says so; back leaves without shelving. */
    @Test
    fun pagesTurnIntoNextChapterAndBack() {
        val read = open("n1001")
        turnTo("第二章 老井")
        turn(false); turn(false)
        assertEquals("第一章 雨夜", chapter())
        turnTo("第三章 守夜人")
        ShadowToast.reset()
        repeat(3) { turn() }
        assertEquals("已经是最后一章了", toast())
        read.findViewById<View>(R.id.id_layout_read_back).performClick()
        dialog()!!.findViewById<View>(R.id.id_dialog_readbook_no_add).performClick()
        assertTrue(read.isFinishing)
    }

    /** J21: the catalogue opens a chapter, also one already fetched ahead. */
    @Test
    fun catalogueOpensAChapter() {
        val read = open("n1001")
        turn(); turn()
        read.findViewById<View>(R.id.id_activity_page_catalogue).performClick()
        idle()
        val list = read.findViewById<RecyclerView>(R.id.id_layout_read_catalogue_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "第二章 老井" in texts(it) }.performClick()
        waitFor { chapter() == "第二章 老井" }
        assertEquals("第二章 老井", chapter())
    }

    /** J21: a bigger font enlarges the page text; night mode darkens the page, a background colours it; the slider sets the brightness. */
    @Test
    fun settingsApplyToThePage() {
        val read = open("n1001")
        turn()
        val content = { page.durContentView.findViewById<TextView>(R.id.id_layout_novel_title_content_content) }
        val bg = { (page.durContentView.findViewById<View>(R.id.content).background as ColorDrawable).color }
        val size = content().textSize
        read.findViewById<View>(R.id.id_layout_read_setting_font_big_btn).performClick()
        idle()
        assertTrue(content().textSize > size)
        read.findViewById<View>(R.id.id_activity_page_night).performClick()
        assertEquals(Color.BLACK, bg())
        read.findViewById<View>(R.id.id_layout_read_bg_ching_btn).performClick()
        assertEquals(read.getColor(R.color.color_b5c8a8), bg())
        read.findViewById<SeekBar>(R.id.id_layout_read_setting_seekbar).progress = 51
        assertEquals(0.2f, read.window.attributes.screenBrightness, 0.01f)
    }

    /** J22: once the ring has run its 30 seconds of reading, the award is paid and shown. */
    @Test
    fun readingTimeEarnsCoins() {
        val main = fresh()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val read = open("n1001", main)
            val before = coins()
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            waitFor { texts(read.findViewById(R.id.id_layout_read_progress_sliding_up_text)).contains("+10") }
            assertEquals(before + 10, coins())
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** J23: the paid chapter is refused; too few coins are refused; after the WeChat log-in at start pays the new-user award the book is unlocked for the coin rule's price. */
    @Test
    fun coinsUnlockAPaidBook() {
        val main = fresh()
        val login = waitFor { dialog(R.id.id_dialog_login_wechat) }!!
        val read = open("n1003", main)
        turn(dx = 0f)
        assertTrue(read.findViewById<View>(R.id.id_layout_read_colect).isShown)
        turn(); turn()
        assertEquals(paid, toast())
        val unlock = { read.findViewById<View>(R.id.id_layout_read_colect).performClick(); dialog()!!.findViewById<View>(R.id.id_coin_pay).performClick(); idle() }
        unlock()
        assertEquals("金币不足，请获取金币再兑换", toast())
        login.findViewById<View>(R.id.id_dialog_login_wechat).performClick()
        val info = waitFor { SettingPreference.getUserInfoData()?.takeIf { it.availCoins!! >= 500 } }!!
        unlock()
        waitFor { toast() == "兑换成功" }
        turnTo("第二章 来信")
        assertEquals(info.availCoins!! - 500, coins())
    }

    /** J23: paying money goes to the pay page, whose payment ends unpaid: the chapter stays locked. */
    @Test
    fun moneyPaymentEndsUnpaid() {
        val read = open("n1003")
        read.findViewById<View>(R.id.id_layout_read_colect).performClick()
        dialog()!!.findViewById<View>(R.id.id_money_pay).performClick()
        val pay = follow<PayPhoneActivity>(read)
        pay.findViewById<View>(R.id.id_activity_pay_button).performClick()
        assertTrue(waitFor { pay.isFinishing } == true)
        repeat(3) { turn() }
        assertEquals(paid, toast())
        assertTrue(chapter() != "第二章 来信")
    }

    /** J23: without a stored monthly card, 支付 in the paid-chapter dialog does nothing: no pay page, the dialog stays. */
    @Test
    fun moneyPayWithoutMonthlyCardDoesNothing() {
        val read = open("n1003")
        SettingPreference.setPayMonthly("")
        read.findViewById<View>(R.id.id_layout_read_colect).performClick()
        val pay = dialog(R.id.id_money_pay)!!
        pay.findViewById<View>(R.id.id_money_pay).performClick()
        idle()
        assertTrue(pay.isShowing)
        assertEquals(null, shadowOf(read).nextStartedActivity)
    }
}
