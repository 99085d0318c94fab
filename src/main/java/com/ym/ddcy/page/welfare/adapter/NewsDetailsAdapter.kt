/*
 * Turns a list of NewsEntity items into RecyclerView rows. Every row inflates
 * item_news_details_ad_view into a NewsDetailsHolder that shares the adapter's click listener.
 * Binding passes the entity at that row's position to the holder's setData.
 */
package com.ym.ddcy.page.welfare.adapter

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.OnRecycleItemClickListener

class NewsDetailsAdapter(val listener: OnRecycleItemClickListener<NewsEntity>) :
    BaseRecyclerAdapter<NewsEntity>() {
    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_news_details_ad_view, viewGroup, false);
        return NewsDetailsHolder(v, listener);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("ListAdapter", "ListAdapter")
        if (holder is NewsDetailsHolder) {
            // Leaves the row unbound when mList is empty, so mList[position] is never read from an
            // empty list.
            if (mList.isEmpty()) {
                return
            }
            Log.d("fffff", "position:" + position)
            var tip=mList[position]
            holder.setData(tip)
        }
    }

    /**
     * Both count methods report the size of getList().
     */
    override fun itemCount(): Int {
        return getList().size
    }

    override fun getItemCount(): Int {
        return getList().size
    }

    /**
     * 返回条目view的类型
     */
    override fun getItemViewType(position: Int): Int {
        // Every position has the same view type, so getViewHolder only ever builds this one
        // layout.
        return TYPE_CONTENT;
    }
}
