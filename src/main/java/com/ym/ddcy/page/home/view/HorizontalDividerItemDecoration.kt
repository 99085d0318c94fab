package com.ym.ddcy.page.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * One-pixel line under every row but the last, indented by the margin on both sides.
 */
class HorizontalDividerItemDecoration private constructor(private val margin: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) 1 else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= (parent.adapter?.itemCount ?: 0) - 1) continue
            val top = child.bottom.toFloat() + child.translationY
            c.drawRect((parent.paddingLeft + margin).toFloat(), top, (parent.width - parent.paddingRight - margin).toFloat(), top + 1, paint)
        }
    }

    class Builder(private val context: Context?) {
        private var margin = 0
        private var color = 0

        fun marginResId(resId: Int): Builder {
            margin = context?.resources?.getDimensionPixelSize(resId) ?: 0
            return this
        }

        fun colorResId(resId: Int): Builder {
            color = context?.resources?.getColor(resId) ?: 0
            return this
        }

        fun build() = HorizontalDividerItemDecoration(margin, color)
    }
}
