/*
 * Lets the user long-press and drag tabs within NewsTabEditAdapter's "my channels" block, from
 * index 2 up to just before mRecommendPosition, and never swipe. Accepted moves are passed to the
 * adapter's onMove. A drag highlight is set when a drag starts and cleared in clearView. With
 * isEdit false or a null adapter, no drag is allowed.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.widget.TextView

import com.ym.ddcy.R

class OnItemDragHelper(private val adapter: NewsTabEditAdapter?,
                       private val isEdit: Boolean) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val size = adapter?.getmRecommendPosition() ?: 0
        val dragFlags: Int
        // Index 0 is the header and index 1 the fixed channel, and everything from the
        // more-channels header onward is excluded too.
        if (viewHolder.adapterPosition != 0 && viewHolder.adapterPosition < size && viewHolder.adapterPosition != 1) {

            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            dragFlags = 0
        }
        // 通知是否可以拖拽
        return makeMovementFlags(if (isEdit) dragFlags else 0, 0)

    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

        // Both ends must lie in 2 until mRecommendPosition, so a tab never crosses a header or
        // displaces the fixed channel.
        val size = adapter?.getmRecommendPosition() ?: 0
        // 不同Type之间不可以拖拽
        return if (target.adapterPosition == 1
                || viewHolder.adapterPosition == 1
                || viewHolder.adapterPosition == 0
                || viewHolder.adapterPosition >= size
                || target.adapterPosition >= size
                || target.adapterPosition == 0
                ) {
            false
        } else {
            // 通知是否可以拖拽后，再判断是否正处于编辑模式
            if (!isEdit) {
                false
            } else {
                // 更新数据
                adapter?.onMove(viewHolder.adapterPosition, target.adapterPosition)
                // The adapter has already moved and notified, and returning false stops
                // ItemTouchHelper from calling onMoved.
                false
            }
        }
    }


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        //拖拽状态时，修改背景色
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // During a drag ItemTouchHelper passes the selected holder, so the assertion holds;
            // rows without tv_tab_name are skipped.
            val tvTabName = viewHolder!!.itemView.findViewById<TextView>(R.id.tv_tab_name)
            if (tvTabName != null) {
                tvTabName.setBackgroundResource(R.drawable.shape_21f7403b_r5)
                tvTabName.setTextColor(Color.parseColor("#f7403b"))
            }
        }
    }


    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        //再次修改恢复正常值
        val tvTabName = viewHolder.itemView.findViewById<TextView>(R.id.tv_tab_name)
        if (tvTabName != null) {
            tvTabName.setBackgroundResource(R.drawable.shape_round_f6f6f6)
            tvTabName.setTextColor(Color.parseColor("#343434"))
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        // 当 ItemCount > 1 时，可以支持长按拖拽
        return adapter?.itemCount ?: 0 > 1
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {

    }
}
