/*
 * Holds one category row's views and reports taps on the whole row to the listener that
 * CateAdapter passes in.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CateHolder(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is nullable because findViewById may find no match, and CateAdapter uses ?. or a
     * null check before setting them.
     */
    val mCategoryName: TextView? = itemView.findViewById(R.id.id_item_category_name)
    val mContentIcon: ImageView? = itemView.findViewById(R.id.id_item_category_icon)
    val mCategorydesc: TextView? = itemView.findViewById(R.id.item_category_desc)
    val mCategoryBookNum: TextView? = itemView.findViewById(R.id.item_category_book_num)


    init {
        itemView.setOnClickListener {
            // adapterPosition is read at tap time, so it reflects the row's current place, and the
            // NovelEntity passed is newly made.
            listener.onItemClick(itemView, adapterPosition, NovelEntity())
        }
    }
}
