/*
 * Caches the views of a bookshelf row, looked up once at construction; it reuses the view ids of
 * CollectGdtListHolder, drops the ad container and adds mNext.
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

class CollectListHolder(
    itemView: View,
    private val listener: OnRecycleItemClickListener<NovelEntity>?
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable, unlike in CollectGdtListHolder, so this holder can be built from a layout without
     * this id; the other lookups take findViewById's platform type and also hold null when an id
     * is missing.
     */
    var listLayout: RelativeLayout? =
        itemView.findViewById(R.id.id_item_collect_gdt_list_layout)
    val mCollectItemIcon = itemView.findViewById<ImageView>(R.id.id_item_collect_list_icon)
    val mName = itemView.findViewById<TextView>(R.id.id_item_collect_list_name)
    val mBookRecommend = itemView.findViewById<ImageView>(R.id.book_recommend)
    val mAdText = itemView.findViewById<TextView>(R.id.id_item_collect_list_da)
    val mAdLogo = itemView.findViewById<ImageView>(R.id.id_item_collect_list_ad_logo)
    val mDesc = itemView.findViewById<TextView>(R.id.id_item_collect_list_desc)
    val mNext = itemView.findViewById<TextView>(R.id.id_fragment_collect_history_btn)

}
