/*
 * Click listener that only dismisses its dialog, passing nothing on.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class DoubleSignInOkListener(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }
}
