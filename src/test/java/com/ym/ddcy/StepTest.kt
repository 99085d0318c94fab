package com.ym.ddcy

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.utils.Utils
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.service.DBUtils
import com.ym.ddcy.page.user.service.StepService
import com.ym.ddcy.widget.StepArcView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import standin.StandIn
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class StepTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }
    private lateinit var main: ZXMainActivity

    /** A fresh user on the step tab; the ring shows today's steps. */
    private fun stepPage(): StepArcView {
        StandIn.start(); StandIn.reset()
        main = launch()
        main.findViewById<View>(R.id.id_activity_main_tab_step).performClick()
        idle(1500)
        dialog()?.dismiss()
        return main.findViewById(R.id.id_activity_step_view)
    }

    /** The phone's step counter reads [total] steps since boot. */
    private fun walk(total: Int) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(floatArrayOf(total.toFloat())).setTimestamp(1).build())
        idle(800)
    }

    private fun tap(id: Int, v: View = main.window.decorView) { v.findViewById<View>(id).performClick(); idle(1500) }

    /** J07: the step tab fetches its two cards (slot 377) once and reports each one's impression once, a second tap on the tab included. */
    @Test
    fun cardsReportOneImpressionEach() {
        val reached = mutableListOf<String>()
        val log = Logger.getLogger("okhttp3.mockwebserver.MockWebServer")
        val keep = object : Handler() {
            override fun publish(r: LogRecord) { synchronized(reached) { reached += r.message } }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(keep)
        try {
            stepPage()
            tap(R.id.id_activity_main_tab_step)
        } finally {
            log.removeHandler(keep)
        }
        assertEquals(listOf(1, 2), synchronized(reached) { listOf("slotId=377 ", "e=imp&slot=377&").map { q -> reached.count { q in it } } })
    }

    /** J41: the step counter's steps reach the page and the notification, are saved each minute and start afresh on a new day. */
    @Test
    fun serviceCountsSavesAndStartsAfreshOnANewDay() {
        val ring = stepPage()
        walk(5000); walk(5800)
        assertEquals(800, ring.getProgress())
        assertEquals("0.40", main.findViewById<TextView>(R.id.id_fragment_step_km).text.toString())
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        assertNotNull(waitFor { DBUtils.getInstance().readableDatabase.rawQuery("SELECT content FROM step WHERE date = ?", arrayOf(Utils.getNowDate()))
                .use { it.moveToFirst() && it.getString(0).contains("\"step\":\"800\"") } })
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1).contentView.apply(app, FrameLayout(app))
        assertEquals("800", shown.findViewById<TextView>(R.id.id_layout_notification_step).text.toString())
        shown.findViewById<View>(R.id.id_layout_notification_layout).performClick()
        assertEquals(ZXMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        StepService::class.java.getDeclaredField("CURRENT_DATE").apply { isAccessible = true }.set(null, "2000-01-01")
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED)); idle()
        walk(5900)
        assertEquals(100, ring.getProgress())
    }

    /** J42: steps past the threshold exchange for the coins the server pays; below the next threshold the claim is refused. */
    @Test
    fun stepsExchangeForCoinsPastTheThreshold() {
        val ring = stepPage()
        walk(5000); walk(6200)
        val before = coins()
        tap(R.id.id_activity_step_desc)
        assertTrue(texts(dialog()?.window?.decorView).contains("恭喜获得20金币"))
        assertEquals(before + 20, coins())
        dialog()!!.dismiss()
        walk(6300)
        tap(R.id.id_activity_step_desc)
        assertNull(dialog())
        assertEquals(1300, ring.getProgress())
        assertEquals(before + 20, coins())
    }

    /** J42: from the fourth exchange of a day on, the exchange dialog asks for a video, which then pays. */
    @Test
    fun laterExchangesGoThroughTheVideo() {
        stepPage()
        walk(5000); walk(9000)
        repeat(3) { tap(R.id.id_activity_step_desc); dialog()?.dismiss(); walk(9001 + it) }
        val before = coins()
        tap(R.id.id_activity_step_desc)
        val exchange = dialog(R.id.id_dialog_exchange_confirm_btn)!!
        assertTrue(texts(exchange.window!!.decorView).contains("观看视频后可继续兑换"))
        tap(R.id.id_dialog_exchange_confirm_btn, exchange.window!!.decorView)
        idle(3000)
        assertTrue(texts(dialog()?.window?.decorView).contains("恭喜获得20金币"))
        assertEquals(before + 20, coins())
    }

    /** J43: a coin bubble pays through the reward dialog, and once taken it is not offered again; a video bubble (type 2, from 5000 steps) pays, plays its video and then shows its coins. */
    @Test
    fun bubblePaysOnce() {
        stepPage()
        val bubble = main.findViewById<View>(R.id.id_activity_step_coins_top_left_view)
        assertEquals(View.VISIBLE, bubble.visibility)
        val before = coins()
        bubble.performClick(); idle(1500)
        val reward = dialog()!!
        assertTrue(texts(reward.window!!.decorView).contains("恭喜获得10金币"))
        assertEquals(before + 10, coins())
        idle(3500)
        tap(R.id.id_dialog_datecoins_close, reward.window!!.decorView)
        assertEquals(View.GONE, bubble.visibility)
        walk(5000); walk(10500)
        AppRunner.away(main); idle(1500)
        val mid = coins()
        tap(R.id.id_activity_step_coins_top_right_view)
        assertEquals(mid + 40, coins())
        assertTrue(waitFor { dialog()?.let { "我知道了" in texts(it.window!!.decorView) } } == true)
    }

    /** Opens the picker of [row] on [page], taps [value] in it and confirms. */
    private fun pick(page: Activity, row: Int, value: String) {
        tap(row, page.window.decorView)
        val sheet = dialog(R.id.nested_scroll_view)!!.window!!.decorView
        val list = sheet.findViewById<RecyclerView>(R.id.nested_scroll_view)
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.tag == value } ?: null.also { list.scrollBy(0, 100) } }!!.performClick()
        tap(R.id.dialog_confirm, sheet)
    }

    /** J44: body data picked on the settings page are shown, saved on the server (missing ones as the defaults) and give the BMI. */
    @Test
    fun bodyDataAreSavedAndGiveTheBmi() {
        StandIn.start(); StandIn.reset()
        main = launch()
        tap(R.id.id_activity_main_tab_user)
        tap(R.id.user_member_body_data)
        val page = follow<Activity>(main)
        pick(page, R.id.item_setting_weight_layout, "65kg")
        pick(page, R.id.item_setting_height_layout, "180cm")
        assertEquals("65kg", page.findViewById<TextView>(R.id.setting_weight_next_text).text.toString())
        assertEquals(mapOf("sex" to "1", "weight" to "65", "age" to "20", "height" to "180"), ApiClient.userApi.saveUserInfo("", "", "", "").blockingFirst().data)
        tap(R.id.item_setting_bmi_layout, page.window.decorView)
        assertEquals(listOf("<", "BMI", "20.1", "正常"), texts(follow<Activity>(page).window.decorView))
    }
}
