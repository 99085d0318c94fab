package com.ym.ddcy

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.welfare.fragment.JavaInterface
import com.ym.ddcy.page.user.service.StepService
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.utils.LocationProvider
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.support.v4.content.FileProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandIn
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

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
        val splash = splash()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.privacy_protocol_button)?.performClick()
        return follow(splash)
    }

    /** Starts the launcher activity with the permissions granted (on a first run it shows the agreement). */
    fun splash(): Activity {
        StandIn.start()
        controllers.clear()
        // a new process: the location singleton (its client ends after one fix) starts afresh
        LocationProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and FileProvider finds its roots anew: Robolectric gives each test new folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        serve(StepService::class.java)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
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
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** Leaves [from] (finishing it) for [to], as the system would: [to] gets the result it asked for and resumes. */
    fun <A : Activity> back(from: Activity, to: A): A {
        if (!from.isFinishing) from.finish()
        controllers[to]?.pause()
        runCatching { shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent) }
        controllers[to]?.resume()
        controllers.remove(from)?.pause()?.stop()?.destroy()
        idle()
        return to
    }

    /** [a] goes behind another screen (a full-screen ad's video) and comes back, as the system would. */
    fun away(a: Activity) {
        controllers[a]?.pause()?.stop()?.restart()?.resume()
        idle()
    }

    /** Opens the main screen's task tab and gives its welfare page's "task" bridge, which the page's H5 calls. */
    fun task(main: Activity): JavaInterface {
        main.findViewById<View>(R.id.id_activity_main_tab_task).performClick()
        idle()
        return shadowOf(main.findViewById<WebView>(R.id.id_webview)).getJavascriptInterface("task") as JavaInterface
    }

    /** Opens app module [id] from the task tab's welfare page, as the page does: its "task" bridge's adJump. */
    fun <A : Activity> module(main: Activity, id: Int): A {
        task(main).adJump("{\"opentype\":7,\"appmodel_id\":$id}")
        return follow(main)
    }

    /** Lets bindService reach [cls] as the system would: the service is created and its binder handed to who binds it. */
    fun <S : Service> serve(cls: Class<S>): S {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, cls)
        return Robolectric.buildService(cls, intent).create().get()
                .also { shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, it.onBind(intent)) }
    }

    /** The latest dialog, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The latest showing dialog that holds the view [id]. */
    fun dialog(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** What the backend stand-in logs of the requests it received (the logger is held so it keeps the handler). */
    private val reached = mutableListOf<String>()
    private val log = Logger.getLogger("okhttp3.mockwebserver.MockWebServer").apply {
        addHandler(object : Handler() {
            override fun publish(r: LogRecord) { synchronized(reached) { reached += r.message } }
            override fun flush() {}
            override fun close() {}
        })
    }

    /** Whether the backend stand-in has received a request whose line holds [request], e.g. "GET /track?e=imp&slot=300 ". */
    fun received(request: String) = synchronized(reached) { reached.any { request in it } }

    /** The user's coin balance on the backend stand-in, read with the app's own client. */
    fun coins(): Int = ApiClient.userApi.getUserInfo().blockingFirst().data?.availCoins ?: 0

    /** Taps the shown text [text] under [v] (waiting for it to show), or the nearest ancestor that takes the tap. */
    fun tap(v: View, text: String) {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if (v is TextView && v.text.toString() == text) v
            else if (v is ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull() else null
        var t: View = waitFor { find(v) } ?: throw AssertionError("\"$text\" not shown in ${texts(v)}")
        while (!t.hasOnClickListeners() && t.parent is View) t = t.parent as View
        t.performClick()
        idle()
    }

    /** Every shown text under [v], in order. */
    fun texts(v: View?): List<String> = when {
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
