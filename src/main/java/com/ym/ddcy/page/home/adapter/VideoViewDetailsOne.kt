package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder of the first related-news row of VideoViewingDetailsAdapter.
 */
class VideoViewDetailsOne(itemView: View) : RecyclerView.ViewHolder(itemView)
