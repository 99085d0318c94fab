/*
 * Click handler that runs the optional callback with the clicked view first, then dismisses the
 * dialog; either one may be null and is then skipped.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowNewUserDialog4(
    private val cacllback: View.OnClickListener?,
    private val mDialog:Dialog?
): View.OnClickListener{
    override fun onClick(v: View?) {
        cacllback?.onClick(v)
        mDialog?.dismiss()
    }

}
