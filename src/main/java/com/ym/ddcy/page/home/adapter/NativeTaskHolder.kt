/*
 * Holds one task row's views and drives its action button. The button click goes to an optional
 * listener, and setViewType sets the button's label, colours and enabled state for task states 1
 * to 4. The click carries the holder's current adapter position and a new empty DailyEntity rather
 * than a bound item, so the listener must find the item by position.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.DailyEntity

class NativeTaskHolder(itemView: View, val listener: OnRecycleItemClickListener<DailyEntity>?) : RecyclerView.ViewHolder(itemView) {
    val img: ImageView? = itemView.findViewById(R.id.id_item_native_task_img)
    val title: TextView? = itemView.findViewById(R.id.id_item_native_task_title)
    val btn: TextView? = itemView.findViewById(R.id.id_item_native_task_btn)
    val desc: TextView? = itemView.findViewById(R.id.id_item_native_task_desc)

    /**
     * States 2, 3 and 4 disable the button, so only state 1 can fire this click; with no listener
     * the click does nothing.
     */
    init {
        btn?.setOnClickListener { v ->
            listener?.onItemClick(v, adapterPosition, DailyEntity())
        }
    }

    /**
     * A type outside 1..4 matches no branch and keeps whatever styling a recycled holder last had,
     * so call this on every bind.
     */
    fun setViewType(type: Int) {
        when (type) {
            1 -> {
                btn?.text = "做任务"
                btn?.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
                btn?.setBackgroundResource(R.drawable.shape_ffcf4c_r17)
                btn?.isEnabled = true
            }
            2 -> {
                btn?.text = "进行中"
                btn?.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
                btn?.setBackgroundResource(R.drawable.shape_ffff5959_r17)
                btn?.isEnabled = false
            }
            3 -> {
                btn?.text = "已完成"
                btn?.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
                btn?.setBackgroundResource(R.drawable.shape_ffdddddd_r17)
                btn?.isEnabled = false
            }
            4 -> {
                btn?.text = "已完成"
                btn?.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
                btn?.setBackgroundResource(R.drawable.shape_ffdddddd_r17)
                btn?.isEnabled = false
            }
        }
    }
}
