package com.ym.ddcy.utils

import android.content.Context

/**
 * Reads a text file from the assets.
 */
object JsonReadUtil {

    @JvmStatic
    fun getJsonStr(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
