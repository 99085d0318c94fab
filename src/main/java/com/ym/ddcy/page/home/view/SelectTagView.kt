package com.ym.ddcy.page.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.renlabex.cms.utils.SupportEntity
import com.renlabex.cms.utils.Utils

/**
 * Tag cloud: one bordered label per entry, laid out left to right and wrapped onto new rows. A tap
 * toggles the entry's isChoose and reports it.
 */
class SelectTagView : ViewGroup {
    var type: String = "NORMAL_CLOUD_TYPE"
    private val gap = Utils.dip2px(8)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun initChild(data: List<SupportEntity>, callback: (SupportEntity) -> Unit) {
        removeAllViews()
        data.forEach { entity ->
            val tv = TextView(context)
            tv.text = entity.name
            tv.textSize = 12f
            tv.setPadding(gap, gap / 2, gap, gap / 2)
            setStyle(tv, entity.isChoose)
            tv.setOnClickListener {
                entity.isChoose = !entity.isChoose
                setStyle(tv, entity.isChoose)
                callback(entity)
            }
            addView(tv)
        }
    }

    private fun setStyle(tv: TextView, choose: Boolean) {
        val color = if (choose) Color.parseColor("#00c98d") else Color.parseColor("#999999")
        tv.setTextColor(color)
        tv.background = GradientDrawable().apply {
            cornerRadius = Utils.dip2px(12).toFloat()
            setStroke(1, color)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            x += child.measuredWidth + gap
            rowHeight = Math.max(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = Math.max(rowHeight, child.measuredHeight)
        }
    }
}
