package com.renlabex.cms.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import com.renlabex.cms.common.AppliContext
import java.io.File

object OpenFiles {

    /**
     * Opens the file with the app registered for its type (an .apk starts the installer).
     */
    fun openFile(path: String?) {
        val file = File(path ?: return)
        if (!file.exists()) return
        val context = AppliContext.get()
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else Uri.fromFile(file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase())
        intent.setDataAndType(uri, if (file.extension.equals("apk", true)) "application/vnd.android.package-archive" else type ?: "*/*")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
