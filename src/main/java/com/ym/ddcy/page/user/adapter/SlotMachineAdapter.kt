/*
 * Feeds an endless-looking slot-machine reel. The item count is Integer.MAX_VALUE, so the list
 * scrolls almost without end, and each position wraps onto the list of coin values. select turns
 * each value into a coin drawable.
 */
package com.ym.ddcy.page.user.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.BaseViewHolder

class SlotMachineAdapter(private val activity: Activity?) : BaseRecyclerAdapter<Int>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SlotMachineHolder) {
            // Positions inside the list use their value directly, and later positions wrap around:
            // with 3 values, position 7 shows mList[1]. With an empty list nothing is bound, so a
            // recycled row keeps its old image.
            if (mList.size > position) {
                val coin = mList[position]
                if (coin != null) {
                    holder.mImg?.setImageResource(select(coin))
                }
            } else if (mList.isNotEmpty()) {
                val coin = mList[position % mList.size]
                if (coin != null) {
                    holder.mImg?.setImageResource(select(coin))
                }
            }
        }
    }

    /**
     * Inflates with the application context from AppliContext rather than the parent's context.
     */
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = SlotMachineHolder(LayoutInflater.from(AppliContext.get()).inflate(R.layout.item_slot_machine, parent, false))

    override fun getItemCount() = Integer.MAX_VALUE

    /**
     * Values 5, 8, 10, 12 and 15 have their own coin images, and any other value falls back to the
     * sun image.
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

    class SlotMachineHolder(itemView: View) : BaseViewHolder(itemView) {
        var mImg: ImageView? = null

        init {
            mImg = itemView.findViewById(R.id.icon_slot_machine)
        }
    }
}
