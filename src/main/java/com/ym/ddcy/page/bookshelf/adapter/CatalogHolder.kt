/*
 * Holds one chapter row of a catalog list and reports taps on the whole row to an optional
 * listener, along with the row's adapter position.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity

class CatalogHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelCatalogEntity.Content>?) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            // The listener gets a new empty Content, so it has to identify the chapter by
            // position.
            listener?.onItemClick(itemView, adapterPosition, NovelCatalogEntity.Content())
        }
    }

    val catalogChapterText = itemView.findViewById<TextView>(R.id.catalog_chapter_text)

    fun setData() {

    }
}
