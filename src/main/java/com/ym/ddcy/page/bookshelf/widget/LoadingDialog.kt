package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.ddcy.R

/**
 * Small centred progress dialog. setResult swaps the spinner for a result mark and closes the
 * dialog after the given time.
 */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.CenterCompatDialogTheme) {
    private val progress = ProgressBar(activity)
    private val resultImg = ImageView(activity)
    private val textView = TextView(activity)

    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(60, 40, 60, 40)
        layout.background = GradientDrawable().apply { setColor(Color.parseColor("#CC000000")); cornerRadius = 16f }
        textView.setTextColor(Color.WHITE)
        resultImg.visibility = View.GONE
        layout.addView(progress)
        layout.addView(resultImg)
        layout.addView(textView)
        setContentView(layout)
    }

    fun setLoading(text: String) {
        progress.visibility = View.VISIBLE
        resultImg.visibility = View.GONE
        textView.text = text
    }

    /**
     * Shows the result for duration ms, then dismisses; the listener runs after that.
     */
    fun setResult(success: Boolean, text: String, duration: Int, listener: OnDissListener? = null) {
        progress.visibility = View.GONE
        resultImg.visibility = View.VISIBLE
        resultImg.setImageResource(if (success) android.R.drawable.checkbox_on_background else android.R.drawable.ic_delete)
        textView.text = text
        Handler(Looper.getMainLooper()).postDelayed({
            if (isShowing) dismiss()
            listener?.onDiss()
        }, duration.toLong())
    }

    fun interface OnDissListener {
        fun onDiss()
    }

    companion object {
        @JvmStatic
        fun getLoadingDialog(activity: Activity, text: String, cancelable: Boolean, touchOutside: Boolean): LoadingDialog {
            val dialog = LoadingDialog(activity)
            dialog.setLoading(text)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(touchOutside)
            return dialog
        }
    }
}
