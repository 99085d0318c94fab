/*
 * A plain RecyclerView.ViewHolder that only keeps the given item view.
 */
package com.renlabex.cms.common

import android.support.v7.widget.RecyclerView
import android.view.View

class LoadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
