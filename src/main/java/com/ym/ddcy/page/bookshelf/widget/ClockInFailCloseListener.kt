/*
 * Dismisses the held dialog on each click, and a null dialog turns the click into a no-op.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class ClockInFailCloseListener(private val mDialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mDialog != null) {
            mDialog.dismiss()
        }
    }
}
