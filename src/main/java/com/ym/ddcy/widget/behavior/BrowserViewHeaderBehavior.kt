package com.ym.ddcy.widget.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View

/**
 * Header of a browser-like page: scrolling the content up closes (slides away) the header,
 * scrolling back to the top or openPager() opens it again. The listener hears when a move starts
 * and ends, with the state it moves to.
 */
class BrowserViewHeaderBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null)
    : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var mListener: OnScrollListener? = null
    private var mHeader: View? = null
    private var isClose = false

    interface OnScrollListener {
        fun onScrollStart(isClose: Boolean)

        fun onScrollStop(isClose: Boolean)
    }

    fun setListener(listener: OnScrollListener) {
        mListener = listener
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        mHeader = child
        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
                                     target: View, axes: Int, type: Int): Boolean =
            axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int,
                                   consumed: IntArray, type: Int) {
        if (dy > 0 && !isClose) {
            consumed[1] = dy
            move(true)
        } else if (dy < 0 && isClose && !target.canScrollVertically(-1)) {
            consumed[1] = dy
            move(false)
        }
    }

    fun openPager() {
        if (isClose) move(false)
    }

    private fun move(close: Boolean) {
        val header = mHeader ?: return
        isClose = close
        mListener?.onScrollStart(close)
        header.animate().translationY(if (close) -header.height.toFloat() else 0f).setDuration(300)
                .withEndAction { mListener?.onScrollStop(close) }.start()
    }
}
