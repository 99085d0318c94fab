/*
 * Click handler that first calls the optional close callback with the image held in the Ref rather
 * than the clicked view, then dismisses the dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class CenterDialogShowNewUserDialog2(
    private val closeCacllback:View.OnClickListener?,
    private val img:Ref.ObjectRef<ImageView?>,
    private val mDialog:Dialog?
): View.OnClickListener{
    override fun onClick(v: View?) {
        closeCacllback?.onClick(img.element)
        mDialog?.dismiss()
    }

}
