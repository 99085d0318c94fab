/*
 * Holds the last-refresh row of the news list and forwards any tap on it to the shared item-click
 * listener.
 */
package com.garviria.bull.page.news.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.OnRecycleItemClickListener

class LastRefreshHolder(itemView: View, listener: OnRecycleItemClickListener<NewsEntity?>) : RecyclerView.ViewHolder(itemView) {
    private val mIcon: LinearLayout
    init {
        mIcon = itemView.findViewById<LinearLayout>(R.id.id_item_news_list_last_refresh)

        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Always reports position 0 with null data and passes the inner layout instead of
                // the tapped row view.
                listener?.let { it.onItemClick(mIcon, 0, null) }
            }

        })

    }

}
