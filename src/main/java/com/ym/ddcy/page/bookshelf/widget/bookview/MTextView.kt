package com.ym.ddcy.page.bookshelf.widget.bookview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

/**
 * Page text view. The text comes already broken into lines ("\n"), so each line is drawn as it is,
 * one line height (font height plus line spacing) below the other, with no wrapping of its own.
 */
class MTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        paint.color = currentTextColor
        val lineHeight = paint.descent() - paint.ascent() + lineSpacingExtra
        var y = paddingTop - paint.ascent()
        for (line in text.toString().split("\n")) {
            canvas.drawText(line, paddingLeft.toFloat(), y, paint)
            y += lineHeight
        }
    }
}
