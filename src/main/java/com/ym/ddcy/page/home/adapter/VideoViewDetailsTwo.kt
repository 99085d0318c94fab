package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder of the second related-news row of VideoViewingDetailsAdapter.
 */
class VideoViewDetailsTwo(itemView: View) : RecyclerView.ViewHolder(itemView)
