/*
 * Subclasses BaseViewHolder, passing the given item view to its constructor.
 */
package com.renlabex.cms.common

import android.view.View

class EmptyHolder(itemView: View) : BaseViewHolder(itemView) {

    fun setImage() {

    }
}
