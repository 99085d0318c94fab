/*
 * Shows daily tasks as a flat list of single-type rows, one per DailyEntity at the same index.
 * Each row gets a title, button text, a circle-cropped icon and a coin line whose amount and
 * suffix are drawn in red. It then hands the entity's status to the holder so the holder can style
 * itself.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.DailyEntity

class NativeTaskAdapter(val listener: OnRecycleItemClickListener<DailyEntity>) : BaseRecyclerAdapter<DailyEntity>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NativeTaskHolder) {
            val entity = mList[position]
            holder.desc?.text = entity?.description
            // The span starts at index 3, just after the three-character prefix, so for 50 coins
            // the red part is "50金币". SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's
            // start take the color, but not text appended at its end.
            val value =SpannableString("可产生${entity.coins}金币")
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF3D3D"))
            value.setSpan(foregroundColorSpan, 3, value.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // This replaces the description set above, so the row shows the coin line.
            holder.desc?.text = SpannableStringBuilder().append(value)
            holder.title?.text = entity?.title
            holder.btn?.text = entity?.btnText
            if (holder.img != null) {
                Glide.with(AppliContext.get()).load(entity?.iconUrl)
                        .apply(RequestOptions().transform(CircleCrop()).error(R.drawable.user_default_icon)).into(holder.img!!)
            }
            // A missing status is treated as 0.
            holder.setViewType(entity?.status ?: 0)
        }
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val mView: View
        val viewHolder: RecyclerView.ViewHolder
        if (TYPE_CONTENT == viewType) {
            mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_native_task_view, viewGroup, false)
            viewHolder = NativeTaskHolder(mView, listener)
        } else {
            mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
            viewHolder = EmptyHolder(mView)
        }
        return viewHolder
    }

    override fun itemCount(): Int {
        return list.size
    }

    /**
     * 有多少个item
     *
     * @return
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * E为对象的默认ViewType
     *
     * @param position
     * @return
     */
    override fun itemViewType(position: Int): Int {
        return TYPE_CONTENT
    }

}
