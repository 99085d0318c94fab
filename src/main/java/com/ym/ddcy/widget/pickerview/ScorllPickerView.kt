package com.ym.ddcy.widget.pickerview

import android.content.Context
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * Wheel picker: a list that always comes to rest with one row in the middle.
 */
class ScorllPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        LinearSnapHelper().attachToRecyclerView(this)
    }
}
