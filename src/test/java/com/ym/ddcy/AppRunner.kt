package com.ym.ddcy

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ym.ddcy.page.main.ZXMainActivity
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIn
import java.time.Duration

/** Runs the app as a phone would, against the backend stand-in: the tests and the start command share it. */
object AppRunner {
    /** Lets the main looper run, its clock move on and the IO threads answer, for about [ms] milliseconds. */
    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until [f] gives a value (or true), at most [ms] milliseconds. */
    fun <T> waitFor(ms: Long = 15000, f: () -> T?): T? {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            val v = f()
            if (v != null && v != false) return v
            idle(100)
        }
        return null
    }

    /** Starts the launcher activity with the permissions granted, accepts the agreement and follows the start to the main screen. */
    fun launch(): ZXMainActivity {
        StandIn.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.privacy_protocol_button)?.performClick()
        return follow(splash)
    }

    /** Starts the activity that [from] asked for, as the system would. */
    fun <A : Activity> follow(from: Activity, ms: Long = 15000): A {
        val next = waitFor(ms) { shadowOf(from).nextStartedActivity }
        assertNotNull("no activity started from ${from.javaClass.simpleName}", next)
        return start(next!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> start(intent: Intent): A {
        val cls = Class.forName(intent.component!!.className) as Class<A>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The latest dialog, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Every shown text under [v], in order. */
    fun texts(v: View?): List<String> = when {
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
