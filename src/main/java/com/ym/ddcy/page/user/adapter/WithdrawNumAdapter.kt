/*
 * Shows withdrawal amounts as tappable cards, each with an amount, a subtitle and a unit label,
 * and keeps track of one selected position. A tap stores the holder's position as the selection
 * and passes the view, the position and the entity to the listener given in the constructor. It
 * then redraws every row, so only the selected card shows the blue highlighted style. Callers can
 * also set or clear the selection, read it with getPosition, and switch the unit label with
 * setType.
 */
package com.ym.ddcy.page.user.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.WithdrawCardEntity

/**
 * 提现金额
 *
 */
class WithdrawNumAdapter(private val listenter:OnRecycleItemClickListener<Any>): BaseRecyclerAdapter<WithdrawCardEntity>() {

    override fun getItemCount()=list.size

    /**
     * -1 means no card is selected; adapter positions start at 0, so no row matches it during
     * binding.
     */
    private var mSelectPosition:Int = -1
    /**
     * Type 4 shows the unit Q币; any other value, including the default 0, shows 元. A change only
     * appears on rows bound after it.
     */
    private var mType = 0
    var isNewType: Boolean? = false
    /**
     * Resets the selection to -1 without notifying the adapter, so rows keep their current look
     * until they are rebound.
     */
    fun setSelectPosition() {
        mSelectPosition = -1
    }

    fun setSelectPosition(pos: Int) {
        mSelectPosition = pos
    }

    fun setType(type: Int) {
        mType = type
    }

    fun setNewType(isNewType: Boolean) {
        this.isNewType = isNewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChangeViewHolder) {
            var entity = mList[position]
            holder.mMoney.text = entity.cash
            holder.mPrice.text = entity.subTitle
            if (mType == 4) {
                holder.mBiaoshi.text = "Q币"
            } else {
                holder.mBiaoshi.text = "元"
            }
            // On the selected card, entity.type 1 picks the new-style selected background, and the
            // amount, subtitle and unit all turn the same blue for either type.
            if (position == mSelectPosition) {
                if ( entity.type==1) {
                    holder.mLayout.setBackgroundResource(R.drawable.new_withdraw_num_new_select_bg)
                    holder.mMoney.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                    holder.mPrice.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                    holder.mBiaoshi.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.new_withdraw_num_select_bg)
                    holder.mMoney.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                    holder.mPrice.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                    holder.mBiaoshi.setTextColor(AppliContext.get().resources.getColor(R.color.color_43A0FD))
                }
            } else {
                // On an unselected card, type 1 again picks the new-style background, and the text
                // colors are reset so a recycled view that was selected loses its highlight.
                if ( entity.type==1) {
                    holder.mLayout.setBackgroundResource(R.drawable.new_withdraw_num_new_unselect_bg)
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.withdraw_num_unselect_bg)
                }
                holder.mMoney.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
                holder.mBiaoshi.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
                holder.mPrice.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_num, parent, false)
        return ChangeViewHolder(view)
    }

    /**
     * Returns the stored selection, which is -1 when nothing is selected.
     */
    fun getPosition(): Int {
        return mSelectPosition
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    inner class ChangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mMoney: TextView
        val mPrice: TextView
        val mLayout: LinearLayout
        val mTips: ImageView
        val mBiaoshi: TextView
        val mSelect:ImageView?

        init {
            mMoney = itemView.findViewById(R.id.id_layout_withdraw_num_money)
            mPrice = itemView.findViewById(R.id.id_layout_withdraw_num_price)
            mLayout = itemView.findViewById(R.id.id_layout_withdraw_num_layout)
            mTips = itemView.findViewById(R.id.id_layout_withdraw_num_tips)
            mBiaoshi = itemView.findViewById(R.id.id_layout_withdraw_num_money_biaoshi)
            mSelect=itemView.findViewById(R.id.id_item_withdraw_num_btn_select)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A holder that is not bound to a current item reports -1, and the tap is then
                    // ignored.
                    if (adapterPosition >= 0) {
                        mSelectPosition = adapterPosition
                        listenter.onItemClick(v,mSelectPosition,mList[mSelectPosition])
                        // Redrawing every row lets the previously selected card go back to the
                        // unselected style, e.g. moving the selection from position 1 to 3
                        // repaints both cards.
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }
}
