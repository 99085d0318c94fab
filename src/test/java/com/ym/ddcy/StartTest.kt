package com.ym.ddcy

import com.ym.ddcy.AppRunner.launch
import com.renlabex.cms.utils.SettingPreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** J01: the launcher, the agreement, the start-up chain and the device log-in lead to the main screen. */
    @Test
    fun startReachesMainScreenLoggedIn() {
        val main = launch()
        assertFalse(main.isFinishing)
        assertTrue(SettingPreference.getToken().isNotEmpty())
    }
}
