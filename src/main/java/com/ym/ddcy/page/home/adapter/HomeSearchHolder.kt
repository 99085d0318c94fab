/*
 * Shows the home list's search entry and reports each tap to the optional listener, with the
 * holder's adapter position at tap time and a new blank NovelEntity, since the holder keeps no
 * bound data.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * Description:  搜索布局的holder
 *
 */
class HomeSearchHolder(itemView: View, private val listener: OnRecycleItemClickListener<NovelEntity>?) : RecyclerView.ViewHolder(itemView) {

    val mItemHomeHeadSearch: TextView? = itemView.findViewById(R.id.id_item_home_head_search)

    init {

        mItemHomeHeadSearch?.setOnClickListener {
            listener?.onItemClick(mItemHomeHeadSearch, adapterPosition, NovelEntity())
        }

    }

    fun setTextViewType() {

    }



}
