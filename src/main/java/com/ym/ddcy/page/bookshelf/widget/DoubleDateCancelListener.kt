/*
 * Click listener that dismisses the non-null dialog it holds, and does nothing else.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class DoubleDateCancelListener(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }
}
