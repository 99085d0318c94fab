package com.renlabex.cms.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-screen popup over a dimmed background showing the given view.
 */
class CenterMenuDialog(activity: Activity, view: View) :
        PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
    init {
        setBackgroundDrawable(ColorDrawable(0x80000000.toInt()))
        isOutsideTouchable = true
    }
}
