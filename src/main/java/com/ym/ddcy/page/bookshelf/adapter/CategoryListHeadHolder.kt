/*
 * Holds the read-history header view, which is looked up once when the holder is built; setData
 * does nothing, so callers set the TextView directly.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CategoryListHeadHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelEntity>?):
    RecyclerView.ViewHolder(itemView){

    val historyHeadReadHistory = itemView.findViewById<TextView>(R.id.id_history_item_head_read_history)

    fun setData() {

    }

}
