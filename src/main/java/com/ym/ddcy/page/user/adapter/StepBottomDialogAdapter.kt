/*
 * Inflates one step_setting_dialog_item_view row per entry of the base adapter's string list, but
 * the holder keeps no views and binding does nothing, so rows show only the layout's own content.
 */
package com.ym.ddcy.page.user.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseRecyclerAdapter

class StepBottomDialogAdapter : BaseRecyclerAdapter<String>() {
    override fun itemCount() = list.size

    override fun getItemCount()=list.size
    /**
     * Inflating with the parent and attachToRoot false gives the row the parent's layout params
     * without adding it to the parent.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup?.context).inflate(R.layout.step_setting_dialog_item_view, viewGroup, false)
        var holder = ItemHolder(view)
        return holder
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
