package com.ym.ddcy.page.user.service

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Step counting from the accelerometer, for devices without a step sensor: a step is a peak of
 * the acceleration magnitude above the threshold, at least 250 ms after the previous one.
 */
class StepCount {

    private var mSteps = 0
    private var mListener: StepValuePassListener? = null
    private var mLastValue = 0f
    private var isRising = false
    private var mLastStepTime = 0L

    val stepDetector = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
            val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
            val value = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
            if (value < mLastValue && isRising && mLastValue > THRESHOLD) {
                val now = System.currentTimeMillis()
                if (now - mLastStepTime > 250) {
                    mLastStepTime = now
                    mSteps++
                    mListener?.stepChanged(mSteps)
                }
            }
            isRising = value > mLastValue
            mLastValue = value
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    fun setSteps(steps: Int) {
        mSteps = steps
    }

    fun initListener(listener: StepValuePassListener) {
        mListener = listener
    }

    companion object {
        private const val THRESHOLD = 11.5f
    }
}
