/*
 * Binds walking-task entries into rows showing a title, a description, a coin reward and an action
 * button whose size, colors and label change with the entry's status. Each holder reports an
 * impression through AdUpload when its row is attached to the window. On a tap, once login is
 * confirmed, it reports a click and passes the entity to JumpUtils.adJump. Holders look up mList
 * by adapterPosition when the event fires, so they act on the current list contents rather than on
 * the item they were first bound to.
 */
package com.ym.ddcy.page.user.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.utils.Utils

/**
 * 徒步任务
 *
 */
class StepTaskAdapter : BaseRecyclerAdapter<NewsEntity>() {
    /**
     * Colors are resolved once per adapter, and the drawables are kept as resource ids, so binding
     * does no resource lookups for them.
     */
    private val mUnColor = AppliContext.get().resources.getColor(R.color.color_999999)
    private val mColor = AppliContext.get().resources.getColor(R.color.color_white)
    private val mUnBg = R.drawable.shape_eeeeee_r14
    private val mBg = R.drawable.step_task_select_btn_bg

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StepTaskHolder) {
            var entity = mList[position]
            // When incentive_level is 10 the title is shown alone; otherwise the progress is
            // appended in parentheses, e.g. title "Walk" with progress "3/5" gives "Walk(3/5)".
            if (entity.incentive_level == 10) {
                holder.mTitle?.text = entity.title
            } else {
                holder.mTitle?.text = "${entity.title}(${entity.progress})"
            }

            holder.mDesc?.text = entity.description
            holder.mCoins?.text = "+${entity.coins}"
            val mBtnParams = holder.mBtn?.layoutParams as RelativeLayout.LayoutParams?
            if (entity.status == 1) {
                holder.mBtn?.background = null
                mBtnParams?.width = Utils.dip2px(71)
                mBtnParams?.rightMargin = Utils.dip2px(16)
                mBtnParams?.height = Utils.dip2px(27)
                holder.mBtn?.setTextColor(mUnColor)
                holder.mBtn?.setBackgroundResource(mUnBg)
                holder.mBtn?.text = "已完成"
            } else {
                mBtnParams?.width = Utils.dip2px(89)
                mBtnParams?.height = Utils.dip2px(61)
                mBtnParams?.rightMargin = Utils.dip2px(8)
                holder.mBtn?.setTextColor(mColor)
                holder.mBtn?.text = "去完成"
                holder.mBtn?.setBackgroundResource(mBg)
            }
            // Assigning layoutParams back makes the button request a new layout with the changed
            // size; editing the params object alone would not trigger one.
            holder.mBtn?.layoutParams = mBtnParams
        }
    }

    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflates from the application-wide context returned by AppliContext rather than from the
        // parent's context.
        var view: View = LayoutInflater.from(AppliContext.get()).inflate(R.layout.item_step_task, viewGroup, false)
        return StepTaskHolder(view)
    }

    override fun getItemCount() = mList.size


    inner class StepTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView
        val mBtn: TextView
        val mDesc: TextView
        val mCoins: TextView

        init {
            mTitle = itemView.findViewById(R.id.id_item_step_task_title)
            mBtn = itemView.findViewById(R.id.id_item_step_task_btn)
            mDesc = itemView.findViewById(R.id.id_item_step_task_desc)
            mCoins = itemView.findViewById(R.id.id_item_step_task_coins)
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View?) {
                }

                override fun onViewAttachedToWindow(v: View?) {
                    // adapterPosition is -1 when the holder is not bound to a current item, and
                    // the upper bound covers a list that has shrunk; in both cases no impression
                    // is reported.
                    if (adapterPosition < mList.size && adapterPosition >= 0) {
                        var entity = mList[adapterPosition]
                        AdUpload.onAdImpression(entity)
                    }
                }
            })
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (adapterPosition < mList.size && adapterPosition >= 0) {
                        // If isLogin(true) returns false, the tap stops before any click is
                        // reported or any navigation happens.
                        if (!JumpUtils.isLogin(true)) {
                            return
                        }
                        var entity = mList[adapterPosition]
                        AdUpload.onAdClick(entity)
                        JumpUtils.adJump(entity)
                    }
                }
            })
        }
    }


}
