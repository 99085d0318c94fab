/*
 * Holds a search header row's edit field, search button and back image. Each view is looked up
 * once, when the holder is built.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.ym.ddcy.R

class SerchResultHolder(itemView: View) :RecyclerView.ViewHolder(itemView)  {
    val mSearchEdit = itemView!!.findViewById<EditText>(R.id.id_item_search_head_search)
    val mSearchBtn = itemView!!.findViewById<Button>(R.id.search_head_btn)
    val mSearchBackImg = itemView!!.findViewById<ImageView>(R.id.search_head_back_img)
}
