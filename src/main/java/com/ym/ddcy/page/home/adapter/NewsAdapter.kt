package com.ym.ddcy.page.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garviria.bull.page.news.adapter.AdViewHolder
import com.garviria.bull.page.news.adapter.LastRefreshHolder
import com.garviria.bull.page.news.adapter.LoadMoreHolder
import com.garviria.bull.page.news.adapter.NewsOneHolder
import com.garviria.bull.page.news.adapter.NewsThreeHolder
import com.garviria.bull.page.news.adapter.SdkViewHolder
import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.OnRecycleItemClickListener

/**
 * News and video list. The row kind follows the entry: markers 1008 (last refresh), 10001 (task)
 * and 10002 (red packet), GDT ads (sid 141), big-image ads, three-image rows and one-image rows;
 * with load-more on, a loading row follows a non-empty list.
 */
class NewsAdapter(val context: Context?, val listener: OnRecycleItemClickListener<NewsEntity?>) : BaseRecyclerAdapter<NewsEntity>() {
    private var isLoadMore = true

    fun setLoadMore(loadMore: Boolean) {
        isLoadMore = loadMore
    }

    override fun getItemCount(): Int {
        return if (isLoadMore && mList.size > 0) mList.size + 1 else mList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= mList.size) return TYPE_LOAD_MORE
        val data = mList[position]
        return when {
            data.type == TYPE_LAST_REFRESH || data.type == TYPE_TASK || data.type == TYPE_RED_PACKET -> data.type
            data.sid == NewsEntity.TYPE_GDT_AD -> TYPE_GDT
            data.sid == NewsEntity.TYPE_FEED_AD -> if ((data.feedAd?.imageList?.size ?: 0) >= 3) TYPE_THREE else if (data.feedAd?.imageMode == 3) TYPE_BIG else TYPE_ONE
            (data.type == 3 || data.type == 5) && (data.big_images?.size ?: 0) > 0 -> TYPE_BIG
            (data.images?.size ?: 0) >= 3 -> TYPE_THREE
            else -> TYPE_ONE
        }
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(viewGroup?.context)
        return when (viewType) {
            TYPE_LAST_REFRESH -> LastRefreshHolder(inflater.inflate(R.layout.item_news_last_refresh, viewGroup, false), listener)
            TYPE_TASK -> TaskHolder(inflater.inflate(R.layout.item_news_task, viewGroup, false))
            TYPE_RED_PACKET -> RedPacketHolder(inflater.inflate(R.layout.item_news_redpacket, viewGroup, false), listener)
            TYPE_GDT -> SdkViewHolder(inflater.inflate(R.layout.item_news_gdt, viewGroup, false))
            TYPE_BIG -> AdViewHolder(inflater.inflate(R.layout.item_news_big_ad, viewGroup, false), listener)
            TYPE_THREE -> NewsThreeHolder(inflater.inflate(R.layout.item_news_three, viewGroup, false), listener)
            TYPE_LOAD_MORE -> LoadMoreHolder(inflater.inflate(R.layout.item_news_load_more, viewGroup, false))
            else -> NewsOneHolder(inflater.inflate(R.layout.item_news_one, viewGroup, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= mList.size) return
        val data = mList[position]
        when (holder) {
            is NewsOneHolder -> holder.bindData(data)
            is NewsThreeHolder -> holder.bindData(data)
            is AdViewHolder -> holder.setBigAd(data)
            is SdkViewHolder -> holder.setGdt(data)
            is RedPacketHolder -> holder.setData(data)
            is TaskHolder -> holder.title.text = data.title
        }
    }

    inner class TaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.id_item_task_title)

        init {
            itemView.findViewById<View>(R.id.id_item_task_layout).setOnClickListener { v -> listener.onItemClick(v, adapterPosition, null) }
        }
    }

    companion object {
        const val TYPE_LAST_REFRESH = 1008
        const val TYPE_TASK = 10001
        const val TYPE_RED_PACKET = 10002
        const val TYPE_ONE = 4001
        const val TYPE_THREE = 4002
        const val TYPE_BIG = 4003
        const val TYPE_GDT = 4004
        const val TYPE_LOAD_MORE = 4005
    }
}
