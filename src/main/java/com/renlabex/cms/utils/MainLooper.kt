package com.renlabex.cms.utils

import android.os.Handler
import android.os.Looper

/**
 * One handler on the main thread.
 */
class MainLooper private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        private val instance by lazy { MainLooper() }

        fun get(): MainLooper = instance
    }
}
