/*
 * On each click, dismisses the dialog passed in, which cannot be null.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class DoubleDateCloseListener(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }
}
