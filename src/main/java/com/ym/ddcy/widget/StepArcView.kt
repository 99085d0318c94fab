package com.ym.ddcy.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Step ring: a 270° arc filled up to today's steps out of the last step rule, the rule marks on
 * the arc, the step count in the middle and a line of text below it.
 */
class StepArcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val mArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val mRect = RectF()
    private var mMaxProgress = 10000
    private var mProgress = 0
    private var mShownProgress = 0f
    private var mCauseList: List<Int> = listOf()
    private var mProgressDesc = "0"
    private var mBottomDesc = ""
    private var mAnimator: ValueAnimator? = null

    fun getProgress(): Int = mProgress

    fun setProgress(progress: Int) {
        mProgress = progress
        animateFrom(mShownProgress)
    }

    fun setMaxProgress(max: Int) {
        mMaxProgress = max
        invalidate()
    }

    fun setCauseList(list: List<Int>) {
        mCauseList = list
        invalidate()
    }

    fun setProgressDesc(desc: String) {
        mProgressDesc = desc
        invalidate()
    }

    fun setProgressBottomDesc(desc: String) {
        mBottomDesc = desc
        invalidate()
    }

    /**
     * Fills the arc from empty up to the current steps.
     */
    fun startAnim() {
        animateFrom(0f)
    }

    private fun animateFrom(start: Float) {
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(start, mProgress.toFloat()).apply {
            duration = 1000
            addUpdateListener {
                mShownProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * Called when the page is hidden: the running animation stops at the final state.
     */
    fun onInvisible(visibility: Int) {
        if (visibility != VISIBLE) {
            mAnimator?.cancel()
            mShownProgress = mProgress.toFloat()
            invalidate()
        }
    }

    private fun sweepOf(value: Float): Float = if (mMaxProgress > 0) 270f * value.coerceAtMost(mMaxProgress.toFloat()) / mMaxProgress else 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = mArcPaint.strokeWidth / 2
        mRect.set(half, half, width - half, height - half)
        mArcPaint.color = Color.parseColor("#e6f4ff")
        canvas.drawArc(mRect, 135f, 270f, false, mArcPaint)
        mArcPaint.color = Color.parseColor("#0090ff")
        canvas.drawArc(mRect, 135f, sweepOf(mShownProgress), false, mArcPaint)
        mArcPaint.color = Color.WHITE
        for (cause in mCauseList) {
            canvas.drawArc(mRect, 135f + sweepOf(cause.toFloat()), 1f, false, mArcPaint)
        }
        mTextPaint.color = Color.parseColor("#333333")
        mTextPaint.textSize = 32 * density
        canvas.drawText(mProgressDesc, width / 2f, height / 2f, mTextPaint)
        mTextPaint.color = Color.parseColor("#999999")
        mTextPaint.textSize = 13 * density
        canvas.drawText(mBottomDesc, width / 2f, height / 2f + 28 * density, mTextPaint)
    }
}
