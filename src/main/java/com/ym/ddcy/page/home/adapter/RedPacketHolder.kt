/*
 * Shows a reward row's coin amount, progress and count of pending rewards, and forwards row clicks
 * to the listener.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.OnRecycleItemClickListener

class RedPacketHolder(itemView: View, mListener: OnRecycleItemClickListener<NewsEntity?>) : RecyclerView.ViewHolder(itemView) {
    private val coins: TextView = itemView.findViewById(R.id.id_item_redpacket_coins)
    private val progress: TextView = itemView.findViewById(R.id.id_item_redpacket_progress)
    private val total: TextView = itemView.findViewById(R.id.id_item_redpacket_total)

    init {
        // The listener gets the coins TextView rather than the clicked row, plus a null item, so
        // it must resolve the entry by position.
        itemView.setOnClickListener { v -> mListener.onItemClick(coins, adapterPosition, null) }
    }

    fun setData(data: NewsEntity) {
        coins.text = data.coins + " 金币奖励"
        progress.text = data.progress
        total.text = "您还有" + data.awardLimit + "个奖励待领取"

    }

}
