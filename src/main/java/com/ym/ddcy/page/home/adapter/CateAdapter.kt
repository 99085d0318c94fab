/*
 * Lists CategoryEntity rows, each showing a channel name, description and icon. itemViewType gives
 * TYPE_CONTENT for every position, so getViewHolder builds a CateHolder that carries the click
 * listener, and its empty-layout branch serves any other type. The row count comes from list,
 * while onBindViewHolder reads row data from mList.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.CategoryEntity
import com.renlabex.cms.net.model.data.NovelEntity

class CateAdapter(val listener: OnRecycleItemClickListener<NovelEntity>) : BaseRecyclerAdapter<CategoryEntity>() {



    override fun itemViewType(position: Int): Int {
        return TYPE_CONTENT
    }

    override fun itemCount(): Int {
        return list.size
    }

    override fun getItemCount(): Int {

            return list.size

    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A CateHeadHolder row calls setData, which changes nothing.
        when (holder) {
            is CateHeadHolder -> holder.setData()
            is CateHolder -> {
                println("holder.itemId =${holder.itemId}")
                val data = mList[position]
                // A null desc sets null text instead of throwing.
                holder.mCategorydesc?.text = data.desc?.trim()
                val string = AppliContext.get().getString(R.string.category_item_boos_num_text)
                // The book-count view shows desc untrimmed.
                holder.mCategoryBookNum?.text = data.desc


                holder.mCategoryName?.text = data.channel


                // Glide loads only when the icon view was found in the layout.
                if (holder.mContentIcon != null) {
                    Glide.with(AppliContext.get()).load(data.iconUrl).into(holder.mContentIcon)
                }
            }

        }
    }


    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
            if (TYPE_CONTENT == viewType) {
                val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.ns_item_category, viewGroup, false)
                CateHolder(view, listener)
            } else {
                val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
                EmptyHolder(view)
            }

}
