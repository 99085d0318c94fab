/*
 * Holds a search row's rank and text views and reports row clicks with the adapter position and an
 * empty string, leaving the listener to look up the entry by position.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener

class SearchContentHolder(itemView: View, listener: OnRecycleItemClickListener<String>) : RecyclerView.ViewHolder(itemView) {
    val mSearchHotNum: TextView? = itemView.findViewById(R.id.id_search_hot_num)
    val mSearchText: TextView? = itemView.findViewById(R.id.id_search_hot_text)

    init {
        itemView.setOnClickListener { v -> listener?.onItemClick(itemView, adapterPosition, "") }
    }
}
