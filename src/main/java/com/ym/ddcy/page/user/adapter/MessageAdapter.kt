/*
 * Supplies RecyclerView rows inflated from item_message for a list of strings. Binding does
 * nothing, so each row shows only the layout's static content.
 */
package com.ym.ddcy.page.user.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseRecyclerAdapter

class MessageAdapter : BaseRecyclerAdapter<String>() {


    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = MessageHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }


    inner class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
