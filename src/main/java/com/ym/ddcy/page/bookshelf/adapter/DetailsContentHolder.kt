/*
 * Holds the title and cover views of a details card and reports clicks on the whole row.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity

class DetailsContentHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelCatalogEntity.Content>?) :
    RecyclerView.ViewHolder(itemView) {
    var text: TextView? = itemView.findViewById(R.id.details_content_itemt_book_name)
    var image: ImageView = itemView.findViewById<ImageView>(R.id.details_content_itemt_book_img)

    fun setData() {


    }

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    // Sends adapterPosition with a new, empty Content rather than the bound novel,
                    // so the receiver has to look the row up by position, such as through
                    // getItemData; adapterPosition is -1 when the row is no longer in the adapter.
                    listener?.onItemClick(itemView, adapterPosition, NovelCatalogEntity.Content())
                }
            }
        })
    }
}
