/*
 * Holds a header row whose read-history label forwards taps to an optional listener. Its setData
 * leaves the row unchanged.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CollectHeadHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelEntity>?) : RecyclerView.ViewHolder(itemView) {
    val collectHeadReadHistory: TextView? = itemView.findViewById(R.id.collect_head_read_history)

    init {
        // With no label, no click handler is set, and with no listener a tap does nothing.
        // Otherwise the listener gets the position at tap time.
        collectHeadReadHistory?.setOnClickListener { listener?.onItemClick(collectHeadReadHistory, adapterPosition, NovelEntity()) }
    }

    fun setData() {

    }


}
