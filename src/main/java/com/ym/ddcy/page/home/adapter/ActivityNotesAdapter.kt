/*
 * Shows HistoryList records in a RecyclerView, one clock-in round per row. getViewHolder inflates
 * item_activity_notes into an ActivityNotesHolder, which finds its five TextViews once.
 * onBindViewHolder then reads mList at the row's position, writes the title, coin pool, awarded
 * coins and clock-in count, and chooses a status label and background from clockInStatus.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.net.model.HistoryList

class ActivityNotesAdapter : BaseRecyclerAdapter<HistoryList>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Rows held by any other holder type are left unbound.
        if (holder is ActivityNotesHolder) {

            val data = mList[position]

            holder.mTitle.apply {
                // The title wraps matchName, so a matchName of 12 reads as 早起打卡-12期.
                text = "早起打卡-${data.matchName}期"
            }

            holder.mTotalCoins.apply {
                text = data.coinPool
            }

            holder.mCoins.apply {
                // The string template turns awardCoins into text before it is set.
                text = "${data.awardCoins}"
            }

            holder.mNum.apply {
                text = data.totalClockInNum
            }

            when {
                // Status 2 is a missed match, 3 a clocked-in one, 1 one still open. A
                // row matching none keeps the status text and background its recycled view last
                // had.
                data.clockInStatus == 2 -> {
                    holder.mStatus.apply {
                        text = "未打卡"
                        setBackgroundResource(R.drawable.activity_notes_status_un)
                    }
                }
                data.clockInStatus == 3 -> {
                    holder.mStatus.apply {
                        text = "已打卡"
                        setBackgroundResource(R.drawable.activity_notes_status_ed)
                    }
                }
                data.clockInStatus == 1 -> {
                    holder.mStatus.apply {
                        text = "进行中"
                        setBackgroundResource(R.drawable.activity_notes_status_ing)
                    }
                }
            }
        }
    }


    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_activity_notes, viewGroup, false)
        return ActivityNotesHolder(view)
    }


    /**
     * Looks up each row view once, when the holder is created, so rebinding a recycled row needs
     * no further searches.
     */
    class ActivityNotesHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mStatus: TextView = view.findViewById(R.id.id_item_activity_notes_status)
        val mTitle: TextView = view.findViewById(R.id.id_item_activity_notes_title)
        val mTotalCoins: TextView = view.findViewById(R.id.id_item_activity_notes_total_coins_value)
        val mCoins: TextView = view.findViewById(R.id.id_item_activity_notes_coins)
        val mNum: TextView = view.findViewById(R.id.id_item_activity_notes_num)

    }

}
