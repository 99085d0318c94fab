package com.ym.ddcy

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.renlabex.cms.common.ZxDownLoadServices
import com.ym.ddcy.AppRunner.idle
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dm = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /** The system's part: runs the download service the app started, finishes its download and answers for the file as the download provider does. */
    private fun download(): Intent {
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ZxDownLoadServices::class.java.name }
        Robolectric.buildService(ZxDownLoadServices::class.java, started).create().startCommand(0, 1)
        waitFor { dm.requestCount > 0 }
        val id = dm.requestCount - 1L
        val request = shadowOf(dm.getRequest(id))
        val apk = File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("apk") }
        shadowOf(app.contentResolver).setCursor(Uri.parse("content://downloads/all_downloads/$id"), object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(c: String) = 0
            override fun getString(i: Int) = apk.path
            override fun close() {}
        })
        request.status = DownloadManager.STATUS_SUCCESSFUL
        return waitFor { shadowOf(app).nextStartedActivity }!!
    }

    /** The system's part: tells the app's receivers that [pkg] was installed. */
    private fun installed(pkg: String) {
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg"))
        for (r in app.packageManager.queryBroadcastReceivers(added, 0)) (Class.forName(r.activityInfo.name).newInstance() as BroadcastReceiver).onReceive(app, added)
    }

    private fun tracked(e: String) = AppRunner.received("GET /track?e=$e&slot=300 ")

    /** J60: the step page's download ad is downloaded and handed to the installer, its download and install reach the server (not when another app whose name starts the same is installed); the task page's InstallAPP then installs the finished download without fetching it again. */
    @Test
    fun adAppIsDownloadedInstalledAndTracked() {
        // as on a phone, the public folders lie on the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val main = launch()
        main.findViewById<View>(R.id.id_activity_main_tab_step).performClick(); idle(1000)
        main.findViewById<View>(R.id.id_activity_step_banner).performClick(); idle()
        val install = download()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.ym.ddcy.fileprovider/external/Download/stepmate.apk", install.data.toString())
        assertNotNull(waitFor { tracked("install") })
        installed("com.example.stepmate.plus"); idle(1000)   // another app whose name starts the same
        assertFalse("another app credited", tracked("installed"))
        installed("com.example.stepmate")
        for (e in listOf("download", "downloaded", "install", "installed")) assertNotNull(e, waitFor { tracked(e) })

        val page = AppRunner.task(main)
        page.InstallAPP("http://feedapi.example/dl/stepmate.apk")
        assertEquals("content://com.renlabex.step.fileprovider/external/Download/stepmate.apk", shadowOf(app).nextStartedActivity.data.toString())
        assertEquals(1, dm.requestCount)
    }
}
