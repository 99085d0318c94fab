/*
 * A ViewPager whose swiping can be switched on and off with setScroll; it starts switched off.
 */
package com.ym.ddcy.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoScrollViewPager : ViewPager {
    private var isScroll = false     // 是否能滚动

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With scrolling off, the pager never intercepts, so children still get touches, and
     * onTouchEvent consumes whatever reaches it, so a swipe does not change pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) {
            super.onTouchEvent(ev)
        } else {
            true
        }
    }

    /**
     * 设置是否能滚动.
     */
    fun setScroll(scroll: Boolean) {
        this.isScroll = scroll
    }
}
