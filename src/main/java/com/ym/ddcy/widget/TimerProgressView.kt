package com.ym.ddcy.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Round timer: a ring filled in proportion to progress / max.
 */
class TimerProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val mRect = RectF()
    private var mMaxProgress = 100

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setMaxProgress(max: Int) {
        mMaxProgress = max
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = mPaint.strokeWidth / 2
        mRect.set(half, half, width - half, height - half)
        mPaint.color = Color.parseColor("#33ffffff")
        canvas.drawArc(mRect, 0f, 360f, false, mPaint)
        mPaint.color = Color.parseColor("#ff4646")
        val sweep = if (mMaxProgress > 0) 360f * progress.coerceAtMost(mMaxProgress) / mMaxProgress else 0f
        canvas.drawArc(mRect, -90f, sweep, false, mPaint)
    }
}
