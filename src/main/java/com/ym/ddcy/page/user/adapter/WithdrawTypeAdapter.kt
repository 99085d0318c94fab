/*
 * Lists withdrawal methods as selectable rows and tracks one selected index. A tap on a row stores
 * its position, hands that row's entity to the listener given at construction, and redraws all
 * rows so only the selected one shows the highlighted background and check icon. Callers read the
 * current choice with getPosition.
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
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.WithdrawEntity

class WithdrawTypeAdapter(private val mListener: OnRecycleItemClickListener<Any>) : BaseRecyclerAdapter<WithdrawEntity>() {
    /**
     * Index of the highlighted row; it starts at 0, so the first entry counts as selected before
     * any tap.
     */
    private var mSelectPosition: Int = 0

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): WithdrawTypeHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_withdraw_type,null,false)
        return WithdrawTypeHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val entity = mList[position]
        if (viewHolder is WithdrawTypeHolder) {
            // Rows are recycled, so both branches must set the background and the check
            // visibility; setting only one side would let a reused row keep an earlier row's look.
            if (mSelectPosition == position) {
                viewHolder.mLayout?.setBackgroundResource(R.drawable.shape_ffea27_r7)
                viewHolder.mSelect?.visibility = View.VISIBLE
            } else {
                viewHolder.mLayout?.setBackgroundResource(R.drawable.shape_store_dce4ee_r7)
                viewHolder.mSelect?.visibility = View.GONE
            }

            // id 2 picks icon_withdraw_cash_wechat and id 1 picks icon_withdraw_cash_aplipay; any
            // other id gives resource 0, which clears the icon's background.
            val res = if (entity.id == 2) R.drawable.icon_withdraw_cash_wechat else if (entity.id == 1)R.drawable.icon_withdraw_cash_aplipay else 0
            viewHolder.mText?.text = entity.title
            viewHolder.mIcon?.setBackgroundResource(res)
        }
    }

    /**
     * Returns the index last set by a tap, or 0 if no row has been tapped.
     */
    fun getPosition():Int{
        return mSelectPosition
    }

    inner class WithdrawTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayout = itemView.findViewById<LinearLayout>(R.id.id_item_withdraw_type_btn_layout)
        val mText = itemView.findViewById<TextView>(R.id.id_item_withdraw_type_btn_text)
        val mIcon = itemView.findViewById<ImageView>(R.id.id_item_withdraw_type_btn_icon)
        val mSelect = itemView.findViewById<ImageView>(R.id.id_item_withdraw_type_btn_select)

        init {
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // adapterPosition is -1 while the row is detached or waiting for layout. Such a
                    // tap is ignored, so the earlier selection stays.
                    val position = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    mSelectPosition = position
                    // The listener fires only for a position inside mList; the redraw below runs
                    // either way.
                    if (mList.size > mSelectPosition && mSelectPosition >= 0) {
                        mListener.onItemClick(mLayout, mSelectPosition, mList[mSelectPosition])
                    }
                    // Rebinds every row so the previous selection loses its highlight and the new
                    // one gains it.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
