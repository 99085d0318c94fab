package com.ym.ddcy.page.bookshelf.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * Title bar tabs of CategoryActivity. selected is the tag of the open tab (1 for the first); a tap
 * selects the tab and reports its position with the title view.
 */
class CategoryTitleListAdapter(val context: Context, val list: MutableList<String>, val listener: OnRecycleItemClickListener<NovelEntity>, var selected: Int) : RecyclerView.Adapter<CategoryTitleListAdapter.TitleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        return TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_category_title, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        holder.title.text = list[position]
        val isSelected = position + 1 == selected
        holder.title.setTextColor(Color.parseColor(if (isSelected) "#00c98d" else "#333333"))
        holder.title.textSize = if (isSelected) 18f else 16f
    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title_category_item_textview)

        init {
            title.setOnClickListener {
                val position = adapterPosition
                selected = position + 1
                notifyDataSetChanged()
                listener.onItemClick(title, position, NovelEntity())
            }
        }
    }
}
