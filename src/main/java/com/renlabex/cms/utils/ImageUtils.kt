package com.renlabex.cms.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

object ImageUtils {

    /**
     * The bitmap scaled to width x height with corners of the given radius.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, width: Int, height: Int, radius: Int): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(output).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        return output
    }
}
