package com.ym.ddcy.page.bookshelf.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Gap between list items: horizontal dp to the right of every item but the last, vertical dp below
 * every item.
 */
class SpaceItemDecoration(context: Context, horizontal: Int, vertical: Int) : RecyclerView.ItemDecoration() {
    private val horizontalSpace = (horizontal * context.resources.displayMetrics.density).toInt()
    private val verticalSpace = (vertical * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.right = horizontalSpace
        }
        outRect.bottom = verticalSpace
    }
}
