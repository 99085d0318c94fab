/*
 * Click listener that dismisses its dialog first, then forwards the same click to the optional
 * wrapped listener.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class AddBookshelvesCloseListener(private val mDialog: Dialog, private val mListener: View.OnClickListener?) : View.OnClickListener {


    override fun onClick(v: View?) {
        mDialog.dismiss()
        mListener?.onClick(v)
    }
}
