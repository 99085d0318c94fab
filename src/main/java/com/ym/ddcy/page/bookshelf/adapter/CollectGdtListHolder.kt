/*
 * Caches the views of a bookshelf row that carries a native ad, including the NativeAdContainer
 * from the com.qq.e ads SDK that wraps the ad content. Each view is found once at construction, so
 * binding code reaches them without repeated lookups.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CollectGdtListHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelEntity>?) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Declared non-null, so building this holder throws if the inflated layout lacks this id.
     */
    var listLayout: RelativeLayout = itemView.findViewById(R.id.id_item_collect_gdt_list_layout)
    val container = itemView.findViewById<NativeAdContainer>(R.id.id_item_collect_layout_container)
    val mCollectItemIcon = itemView.findViewById<ImageView>(R.id.id_item_collect_list_icon)
    val mName = itemView.findViewById<TextView>(R.id.id_item_collect_list_name)
    val mBookRecommend = itemView.findViewById<ImageView>(R.id.book_recommend)
    val mAdText = itemView.findViewById<TextView>(R.id.id_item_collect_list_da)
    val mAdLogo = itemView.findViewById<ImageView>(R.id.id_item_collect_list_ad_logo)
    val mDesc = itemView.findViewById<TextView>(R.id.id_item_collect_list_desc)

}
