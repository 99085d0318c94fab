/*
 * Holds the text view of the heading row shown above the recommendation cells. A tap anywhere on
 * the row reports the row's adapterPosition and a newly built NovelEntity to the listener.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class SearchRecommendTitleHolder(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>):RecyclerView.ViewHolder(itemView)  {
    var searchRecommendTitle: TextView? = null
    var listener: OnRecycleItemClickListener<NovelEntity>? = null

    init {
        // The adapter writes the heading text into this view while binding.
        this.searchRecommendTitle = itemView.findViewById(R.id.item_search_recommend_title)
        // The click handler uses the constructor argument, not the property
        itemView.setOnClickListener {
            if (listener != null) listener.onItemClick(itemView, adapterPosition, NovelEntity())
        }
    }
}
