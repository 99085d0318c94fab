/*
 * Click handler that only dismisses the given non-null dialog, with no other effect.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View

class CenterDialogShowNovelConinDialog1(
    private val mDialog:Dialog
): View.OnClickListener{
    override fun onClick(v: View?) {
        mDialog.dismiss()
    }

}
