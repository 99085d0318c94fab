/*
 * Runnable that makes the close image visible, reading the Ref only when it runs, so a view stored
 * after construction is the one shown.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class CenterDialogShowNewUserDialog1(
    private val close:Ref.ObjectRef<ImageView?>
): Runnable{
    override fun run() {
        close.element?.visibility = View.VISIBLE
    }

}
