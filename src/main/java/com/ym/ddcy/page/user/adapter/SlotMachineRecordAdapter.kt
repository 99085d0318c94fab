/*
 * Lists slot-machine history records grouped by day. Each row shows the coins won, the time of
 * createdAt in HMS format, and three reel images read from a JSON array in resultNum. A date
 * header appears only on the first row of each run of equal datedate values. Records with the same
 * date must therefore be adjacent in mList for the grouping to be correct.
 */
package com.ym.ddcy.page.user.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.BaseViewHolder
import com.renlabex.cms.net.model.SlotMachineHistory
import com.renlabex.cms.utils.DateUtils

import org.json.JSONArray

class SlotMachineRecordAdapter(private val activity: Activity?) : BaseRecyclerAdapter<SlotMachineHistory>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SlotMachineRecordHolder) {
            val item = this.mList[position]

            // Row 0 always gets a header, and later rows get one only when datedate differs from
            // the previous row. For dates A, A, B, headers show on rows 0 and 2. GONE is set
            // explicitly because holders are recycled.
            if (position == 0) {
                holder.titleLayout?.visibility = View.VISIBLE
            } else {
                if (!TextUtils.equals(item?.datedate, (this.mList[position - 1])?.datedate)) {
                    holder.titleLayout?.visibility = View.VISIBLE
                } else {
                    holder.titleLayout?.visibility = View.GONE
                }
            }

            // Coins are shown with a sign and unit, so 12 becomes "+12金币".
            holder.coins?.text = "+" + item?.coins + "金币"
            holder.title?.text = item?.datedate
            holder.time?.text = DateUtils.getStringByFormat(item?.createdAt, DateUtils.dateFormatHMS)
            // An empty resultNum or an empty array returns early, and the three images keep
            // whatever a recycled holder showed. A non-empty array must hold at least three
            // integers, because indices 0 to 2 are read.
            if (TextUtils.isEmpty(item?.resultNum))  return
            val result = JSONArray(item?.resultNum)
            if (result.length() <= 0) return
            holder.coinsImg1?.setImageResource(select(result.getInt(0)))
            holder.coinsImg2?.setImageResource(select(result.getInt(1)))
            holder.coinsImg3?.setImageResource(select(result.getInt(2)))

        }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = SlotMachineRecordHolder(LayoutInflater.from(AppliContext.get()).inflate(R.layout.item_slot_machine_record, parent, false))

    override fun getItemCount() = this.mList.size

    /**
     * Same mapping as in SlotMachineAdapter: 5, 8, 10, 12 and 15 get their own images, and
     * anything else gets the sun image.
     */
    fun select(idex: Int): Int {
        return when (idex) {
            5 -> R.drawable.icon_slot_machine_coin5
            8 -> R.drawable.icon_slot_machine_coin8
            10 -> R.drawable.icon_slot_machine_coin10
            12 -> R.drawable.icon_slot_machine_coin12
            15 -> R.drawable.icon_slot_machine_coin15
            else -> R.drawable.icon_slot_machine_coin_sun
        }
    }

    /**
     * Looks up all row views once when the holder is created, so binding only sets their contents.
     */
    class SlotMachineRecordHolder(itemView: View) : BaseViewHolder(itemView) {
        var titleLayout: LinearLayout? = null
        var title: TextView? = null
        var time: TextView? = null
        var coins: TextView? = null
        var coinsImg1: ImageView? = null
        var coinsImg2: ImageView? = null
        var coinsImg3: ImageView? = null

        init {
            titleLayout = itemView.findViewById(R.id.item_slot_machine_record_date_title_layout)
            title = itemView.findViewById(R.id.item_slot_machine_record_date_title)
            time = itemView.findViewById<TextView>(R.id.item_slot_machine_record_content_date)
            coins = itemView.findViewById(R.id.icon_slot_machine_content_coins)
            coinsImg1 = itemView.findViewById(R.id.icon_slot_machine_coin1)
            coinsImg2 = itemView.findViewById(R.id.icon_slot_machine_coin2)
            coinsImg3 = itemView.findViewById(R.id.icon_slot_machine_coin3)
        }
    }
}
