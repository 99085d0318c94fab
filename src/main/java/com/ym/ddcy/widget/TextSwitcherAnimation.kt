package com.ym.ddcy.widget

import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher

/**
 * Scrolls the texts through the switcher one by one, upwards, every three seconds.
 */
class TextSwitcherAnimation(private val textSwitcher: TextSwitcher?, private val texts: List<String>) {

    private val mHandler = Handler(Looper.getMainLooper())
    private var mIndex = 0
    private val mNext = object : Runnable {
        override fun run() {
            if (texts.isEmpty()) return
            mIndex = (mIndex + 1) % texts.size
            textSwitcher?.setText(texts[mIndex])
            mHandler.postDelayed(this, DURATION)
        }
    }

    fun create(): TextSwitcherAnimation {
        textSwitcher?.inAnimation = slide(1f, 0f)
        textSwitcher?.outAnimation = slide(0f, -1f)
        if (texts.isNotEmpty()) textSwitcher?.setCurrentText(texts[0])
        return this
    }

    fun start() {
        stop()
        mHandler.postDelayed(mNext, DURATION)
    }

    fun stop() {
        mHandler.removeCallbacks(mNext)
    }

    private fun slide(fromY: Float, toY: Float): Animation {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY)
        animation.duration = 500
        return animation
    }

    companion object {
        private const val DURATION = 3000L
    }
}
