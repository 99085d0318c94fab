/*
 * Reports when a RecyclerView has been scrolled to its end. Whenever the scroll state changes it
 * takes the last attached child, and if that child's bottom equals the list's bottom minus its
 * bottom padding and its position is the last item, onBottom forwards to the listener.
 */
package com.ym.ddcy.page.bookshelf.callback

import android.support.v7.widget.RecyclerView

class OnRecyclerViewScroll constructor(var mListener: OnRecyclerViewNovelScrollListener) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // The !! throws if no layout manager is attached.
        val lastChild = recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1)

        if (lastChild != null) {
            // 最后一个子项贴住底部且是最后一条数据时视为滑到底
            if (lastChild.bottom == recyclerView.bottom - recyclerView.paddingBottom
                    && recyclerView.layoutManager!!.getPosition(lastChild) == recyclerView.layoutManager!!.itemCount - 1) {
                onBottom()
            }
        }
    }

    fun onBottom() {
        if (mListener != null) {
            mListener!!.onScrollEndListener()
        }
    }

    interface OnRecyclerViewNovelScrollListener {
        fun onScrollEndListener()
    }
}
