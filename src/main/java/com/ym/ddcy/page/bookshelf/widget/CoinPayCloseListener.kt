/*
 * Click listener that dismisses a non-null dialog on every click.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

internal class CoinPayCloseListener(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }
}
