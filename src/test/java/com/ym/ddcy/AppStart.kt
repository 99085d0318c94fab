package com.ym.ddcy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.splash
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.main.ZXMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView
import java.io.File

/**
 * The README's start command (not in the normal suite: the name does not end in Test): runs the app from its launcher
 * against the backend stand-in, prints what each screen shows and, where graphics are native, saves the main screen
 * to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private fun show(name: String, v: View?) = println("[$name] " + texts(v).joinToString(" | "))

    @Test
    fun start() {
        val splash = splash()
        show("agreement", dialog()?.window?.decorView)
        dialog(R.id.privacy_protocol_button)?.findViewById<View>(R.id.privacy_protocol_button)?.performClick()
        waitFor { texts(splash.window.decorView).isNotEmpty() || splash.isFinishing }
        show("splash", splash.window.decorView)
        val main = follow<ZXMainActivity>(splash)
        idle(3000)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { show("main: dialog", it.window?.decorView) }
        val tabs = listOf(R.id.id_activity_main_tab_collect, R.id.id_activity_main_tab_step, R.id.id_activity_main_tab_task,
                R.id.id_activity_main_tab_user, R.id.id_activity_main_tab_home)
        for (tab in tabs) {
            main.findViewById<View>(tab).performClick()
            idle(1500)
            show("main: " + texts(main.findViewById(tab)).joinToString(), main.findViewById(R.id.id_activity_main_content))
        }
        if (!ShadowView.useRealGraphics()) return println("[screenshot] none: graphics are not native here")
        val root = main.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val file = File("target/screenshot.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[screenshot] " + file.absolutePath)
    }
}
