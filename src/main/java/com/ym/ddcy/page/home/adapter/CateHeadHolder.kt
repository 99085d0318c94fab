/*
 * Holds a category header row, and its setData leaves the view unchanged.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class CateHeadHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setData() {

    }
}
