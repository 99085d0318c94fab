package com.ym.ddcy

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ym.ddcy.AppRunner.coins
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.module
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.user.activity.SlotMachineActivity
import com.ym.ddcy.page.user.activity.SlotMachineRecordActivity
import com.ym.ddcy.page.welfare.activity.LuckyAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    private fun shown(text: String) = waitFor { dialog()?.takeIf { texts(it.window.decorView).any { t -> t.startsWith(text) } } }

    /** J38: each spin shows its prize (a triple card, or coins and the new balance); the day's 20 spins used, the next is refused; the full box pays. */
    @Test
    fun wheelSpinsUntilTheDayRunsOutThenItsBoxPays() {
        StandIn.reset()
        val wheel = module<LuckyAdActivity>(launch(), 33)
        val left = wheel.findViewById<TextView>(R.id.id_activity_lucky_tips_progress_award_num)
        for (n in 19 downTo 0) {
            wheel.findViewById<View>(R.id.id_activity_lucky_turntable_btn).performClick()
            assertNotNull(waitFor { left.text == "剩余次数：${n}次" })
            val popup = texts(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
            assertTrue(popup.contains("恭喜您获得三倍卡") || popup.any { it.startsWith("${coins()}≈") })
        }
        wheel.findViewById<View>(R.id.id_activity_lucky_turntable_btn).performClick()
        assertNotNull(waitFor { ShadowToast.showedToast("还没有抽奖次数") })
        val before = coins()
        wheel.findViewById<View>(R.id.id_activity_lucky_bottom_progress_box_4).performClick()
        assertNotNull(shown("奖励 200 金币"))
        assertEquals(before + 200, coins())
    }

    /** J39, J40: opening claims the first draws; each draw spins to its result dialog and shows in the records; used up, the machine waits. */
    @Test
    fun slotDrawsShowInRecordsThenTheMachineWaits() {
        StandIn.reset()
        val slot = module<SlotMachineActivity>(launch(), 46)
        assertNotNull(shown("恭喜获得5 次抽奖机会"))
        val btn = slot.findViewById<View>(R.id.slot_machine_more_nomal)
        for (n in 4 downTo 0) {
            waitFor { btn.isEnabled && texts(slot.window.decorView).contains("您还有${n + 1}次抽奖机会") }
            btn.performClick()
            shown("恭喜获得")!!.dismiss()
        }
        assertNotNull(shown("下次抽奖倒计时"))
        assertFalse(btn.isEnabled)
        slot.findViewById<View>(R.id.slot_machine_top_book).performClick()
        val records = follow<SlotMachineRecordActivity>(slot).findViewById<RecyclerView>(R.id.id_slotmachine_record_recyclerView)
        assertEquals(5, records.adapter!!.itemCount)
    }
}
