/*
 * Caches the views of one novel row for CategoryAdapter, which fills them in during binding. Taps
 * on the row and on three of its controls go to a shared listener. Each tap reports the clicked
 * view and the holder's adapter position, where the banner takes position 0, plus a new empty
 * NovelEntity. The listener therefore has to find the item from the position.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CategoryContentHolder(itemView: View,listener: OnRecycleItemClickListener<NovelEntity>) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup yields null when the inflated layout lacks that id, which is why callers use ?.
     * on these fields.
     */
    val idItemTitleLayout = itemView.findViewById<RelativeLayout>(R.id.id_item_details_novel_title_layout)
    val idItemTitle = itemView.findViewById<TextView>(R.id.id_item_details_novel_title)
    val lookMore = itemView.findViewById<TextView>(R.id.look_more)
    val changeMore = itemView.findViewById<TextView>(R.id.change_more)
    val image = itemView.findViewById<ImageView>(R.id.id_item_details_novel_icon)
    val idItemName = itemView.findViewById<TextView>(R.id.id_item_details_novel_book_name)
    val idItemDesc = itemView.findViewById<TextView>(R.id.id_item_details_novel_book_desc)
    val idItemStatus = itemView.findViewById<TextView>(R.id.id_item_details_novel_status)
    val idItemAuthor = itemView.findViewById<TextView>(R.id.id_item_details_novel_book_author)
    val mLine = itemView.findViewById<View>(R.id.id_item_details_novel_line)

    init {
        // All four handlers pass the same kind of payload, so only the clicked view tells the
        // listener which control was tapped.
        lookMore?.setOnClickListener{
            listener.onItemClick(lookMore,
                adapterPosition,
                NovelEntity()
            )
        }
        changeMore?.setOnClickListener{
            listener.onItemClick(changeMore,
                adapterPosition,
                NovelEntity()
            )
        }
        idItemStatus?.setOnClickListener{
            listener.onItemClick(idItemStatus,
                adapterPosition,
                NovelEntity()
            )
        }
        itemView.setOnClickListener{
            listener.onItemClick(itemView,
                adapterPosition,
                NovelEntity()
            )
        }
    }
}
