/*
 * Dismiss listener that stops any running animation on the background icon held in the Ref when
 * the dialog closes; a null element is skipped.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class CenterDialogShowSlotMachineDialog2(
     private val iconBg:Ref.ObjectRef<ImageView?>
): DialogInterface.OnDismissListener{
     override fun onDismiss(dialog: DialogInterface?) {
          iconBg.element?.clearAnimation()
     }

}
