package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder of the header row (the video being watched) of VideoViewingDetailsAdapter.
 */
class VideoViewHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
