/*
 * Shows a list of NewsEntity rows in a RecyclerView where each row's view type depends only on its
 * position, not on the item's data. itemViewType maps positions 0–3 to the header, ad and two news
 * types, and getViewHolder turns each type into its own layout and holder class. Both item counts
 * come from the inherited list. Positions past 3, or any unknown type, fall back to the empty
 * layout.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener

/**
 * The listener is kept as a public val; none of the methods shown here call it.
 */
class VideoViewingDetailsAdapter(val listener: OnRecycleItemClickListener<NewsEntity>) : BaseRecyclerAdapter<NewsEntity>() {
    protected var TYPE_NEWS_ITEM_ONE = 2001
    protected var TYPE_NEWS_ITEM_TWO = 2002
    protected var TYPE_NEWS_ITEM_THREE = 2003
    protected var TYPE_NEWS_ITEM_AD_ONE = 3001

    /**
     * getItemCount and itemCount both return list.size, so with six items positions 4 and 5 still
     * become rows, using the empty layout.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    // Fixed layout by position: header, ad, then two news items; anything after is empty.
    override fun itemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEAD
        } else if (position == 1) TYPE_NEWS_ITEM_AD_ONE else if (position == 2) TYPE_NEWS_ITEM_ONE else if (position == 3) TYPE_NEWS_ITEM_TWO else TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHeadHolder) {
        } else if (holder is VideoViewDetailsOne) {
        } else if (holder is VideoViewDetailsTwo) {
        } else if (holder is VideoViewAdOne) {
        }
    }

    /**
     * Any viewType not matched here, including TYPE_EMPTY, gets item_empty with an EmptyHolder, so
     * this never returns null.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val holder: RecyclerView.ViewHolder
        if (TYPE_HEAD == viewType) {
            // attachToRoot is false because the RecyclerView attaches the holder's view itself.
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_video_viewing_layout, viewGroup, false)
            holder = VideoViewHeadHolder(view)
        } else if (TYPE_NEWS_ITEM_AD_ONE == viewType) {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_video_viewing_details_layout, viewGroup, false)
            holder = VideoViewAdOne(view)
        } else if (TYPE_NEWS_ITEM_ONE == viewType) {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_video_viewing_news_layout_one, viewGroup, false)
            holder = VideoViewDetailsOne(view)
        } else if (TYPE_NEWS_ITEM_TWO == viewType) {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_video_viewing_news_layout_two, viewGroup, false)
            holder = VideoViewDetailsTwo(view)
        } else {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
            holder = EmptyHolder(view)
        }
        return holder
    }

    override fun itemCount() = list.size
}
