package com.garviria.bull.page.news.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 *    desc   : 加载布局
 */
class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
