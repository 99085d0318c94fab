/*
 * Click listener that dismisses its nullable dialog, but only when one is present.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class ClockInFailOkListener(private val mDialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mDialog != null) {
            mDialog.dismiss()
        }
    }
}
