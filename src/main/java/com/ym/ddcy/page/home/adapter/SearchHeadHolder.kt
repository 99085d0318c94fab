/*
 * Only caches the search header's input, back image and button views; it attaches no listeners,
 * and each reference is null if the inflated layout lacks that id.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.ym.ddcy.R

class SearchHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mSearchEdit: EditText? = itemView.findViewById(R.id.id_item_search_head_search)
    val mSearchBackImg: ImageView? = itemView.findViewById(R.id.search_head_back_img)
    val mSearchBtn: Button? = itemView.findViewById(R.id.search_head_btn)
}
