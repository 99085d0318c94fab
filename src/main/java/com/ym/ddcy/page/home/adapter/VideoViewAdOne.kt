package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder of the ad row of VideoViewingDetailsAdapter.
 */
class VideoViewAdOne(itemView: View) : RecyclerView.ViewHolder(itemView)
