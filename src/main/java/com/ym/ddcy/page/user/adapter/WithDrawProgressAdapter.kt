/*
 * Draws a segmented progress bar from only the first WithdrawCardEntity in mList. That entry's
 * totalProgress sets the number of segments, and its currentProgress sets how many of them are
 * filled red; the remaining segments stay grey. Holders come from the overridden
 * onCreateViewHolder.
 */
package com.ym.ddcy.page.user.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.net.model.WithdrawCardEntity

class WithDrawProgressAdapter : BaseRecyclerAdapter<WithdrawCardEntity>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WithDrawProgressHolder) {
            val any = mList[0]
            // A segment is filled when its position is below currentProgress, e.g. currentProgress
            // 2 with totalProgress 5 fills positions 0 and 1 and leaves 2 to 4 grey. A null
            // currentProgress counts as 0, so nothing is filled.
            if (position < (any.currentProgress ?: 0)) {
                holder.mView?.setBackgroundResource(R.drawable.shape_f7403b_r5)
            } else {
                holder.mView?.setBackgroundResource(R.drawable.shape_999999_r5)
            }
        }
    }

    /**
     * An empty or null list gives zero segments; otherwise the count is the first entry's
     * totalProgress, with null treated as 0.
     */
    override fun getItemCount() = if ((mList?.size ?: 0) > 0) mList[0].totalProgress ?: 0 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithDrawProgressHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_progress, null, false)
        return WithDrawProgressHolder(view)
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }


    inner class WithDrawProgressHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mView = itemView.findViewById<View>(R.id.id_item_withdraw_progress)
    }


}
