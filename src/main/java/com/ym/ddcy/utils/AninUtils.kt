/*
 * Builds endless shake animations that wait one second, then run one-second cycles in which
 * CycleInterpolator repeats the motion counts times.
 */
package com.ym.ddcy.utils

import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

object AninUtils {

    fun shakeRotateAnimation(counts:Float):Animation{
        // The interpolator's sine output runs from -1 to 1, so the view rocks between -5 and 5
        // degrees around its centre.
        val anim = RotateAnimation(0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.interpolator = CycleInterpolator(counts)
        anim.repeatCount = Animation.INFINITE
        anim.startOffset = 1000L
        anim.repeatMode = 1
        anim.duration = 1000L
        return anim
    }

    fun shakeAnimation(counts:Int):Animation{
        // The same sine swing on the y axis moves the view between -10 and 10 pixels.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, 10f)
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.startOffset = 1000L
        translateAnimation.repeatMode = 1
        translateAnimation.duration = 1000L
        return translateAnimation
    }
}
