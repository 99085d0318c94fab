/*
 * Shows a ranked list of hot search terms, one row per string in mList. Every position is a
 * content row, built as a SearchContentHolder with the listener. Binding writes the rank, which is
 * the position plus one, colors it by place, and fills in the term.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener

class SerchHotAdpter(val listener: OnRecycleItemClickListener<String>) : BaseRecyclerAdapter<String>() {

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, adapterPosition: Int) {
        if (p0 is SearchContentHolder) {
            // Binding is skipped when there are no terms to read.
            if (mList.size == 0) return
            // Ranks 1 to 3 each get their own color, and every later rank shares a grey.
            if (adapterPosition == 0) {
                p0.mSearchHotNum?.setTextColor(Color.parseColor("#ff0000"))
            } else if (adapterPosition == 1) {
                p0.mSearchHotNum?.setTextColor(Color.parseColor("#ff6700"))
            } else if (adapterPosition == 2) {
                p0.mSearchHotNum?.setTextColor(Color.parseColor("#ffb300"))
            } else {
                p0.mSearchHotNum?.setTextColor(Color.parseColor("#cfd0d3"))
            }
            p0.mSearchHotNum?.setText((adapterPosition + 1).toString())
            val name = mList[adapterPosition]
            // An empty term clears the text view, so a recycled row's earlier term is not shown.
            if (!TextUtils.isEmpty(name)) {
                p0.mSearchText?.setText(name)
            } else {
                p0.mSearchText?.setText("")
            }
        }
    }


    /**
     * Every row is content, so the EmptyHolder in getViewHolder is reached only for other view
     * types.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_CONTENT
    }

    override fun getViewHolder(viewGroup: ViewGroup?, p1: Int): RecyclerView.ViewHolder? {
        if (TYPE_CONTENT == p1) {
            return SearchContentHolder(LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_search_hot_content, viewGroup, false), listener)
        }
        return EmptyHolder(LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false))
    }
}
