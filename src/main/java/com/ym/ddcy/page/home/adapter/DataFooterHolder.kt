/*
 * Holds a footer row's view with no fields or binding of its own.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class DataFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
