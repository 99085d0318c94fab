/*
 * Reports ad tracking when an app is installed or updated. On ACTION_PACKAGE_ADDED or
 * ACTION_PACKAGE_REPLACED, it checks the intent's data string against each pending entry in
 * InstalledUtils.mData. A matching entry's list goes to AdUpload.onAdtrack, and the entry is
 * removed so it is reported only once.
 */
package com.ym.ddcy.utils.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.utils.InstalledUtils

class InstalledReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            val packageName = intent.getDataString()
            Log.d("InstalledReceiver", "安装了:" + packageName + "包名的程序")
            InstalledUtils.mData?.forEach {
                // The data string carries a scheme prefix, for example package:com.example.app, so
                // the same prefix is added to it.pkg before comparing.
                if (packageName == "package:" + it.pkg) {
                    AdUpload.onAdtrack(it.list)
                    InstalledUtils.mData.remove(it)
                }
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            val packageName = intent.getDataString()
            InstalledUtils.mData?.forEach {
                if (packageName == "package:" + it.pkg) {
                    AdUpload.onAdtrack(it.list)
                    InstalledUtils.mData.remove(it)
                }
            }
        }
    }
}
