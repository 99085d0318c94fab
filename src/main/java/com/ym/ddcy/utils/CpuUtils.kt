package com.ym.ddcy.utils

import android.content.Context
import android.os.Build

/**
 * CPU architecture of the device, sent with the config requests.
 */
object CpuUtils {

    @JvmStatic
    fun getArchType(context: Context): String {
        val abi = Build.SUPPORTED_ABIS.firstOrNull() ?: ""
        return when {
            abi.startsWith("arm64") -> "arm64-v8a"
            abi.startsWith("armeabi-v7a") -> "armeabi-v7a"
            abi.startsWith("x86_64") -> "x86_64"
            abi.startsWith("x86") -> "x86"
            else -> abi
        }
    }
}
