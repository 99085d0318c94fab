/*
 * Holds the image and title views of one recommendation cell and forwards taps on the whole cell
 * to an optional listener.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class SearchRecommendHolder(itemView: View,private val listener:OnRecycleItemClickListener<NovelEntity>?): RecyclerView.ViewHolder(itemView) {
    lateinit var image: ImageView
    var text: TextView? = null

    init {
        this.text = itemView.findViewById(R.id.search_remmend_text)
        this.image = itemView.findViewById(R.id.search_remmend_img)
        // The listener receives the cell's adapterPosition and a newly built NovelEntity rather
        // than the bound item, so the position is the only clue to which cell was tapped; with a
        // null listener taps do nothing.
        itemView.setOnClickListener { if (listener != null)listener.onItemClick(itemView, adapterPosition, NovelEntity()) }
    }
    fun setData(){

    }
}
