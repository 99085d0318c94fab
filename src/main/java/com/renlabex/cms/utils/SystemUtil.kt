package com.renlabex.cms.utils

import android.content.Context
import android.content.pm.PackageManager

object SystemUtil {

    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
