/*
 * On dialog dismissal, destroys whichever express ad view is currently stored in the mutable
 * reference, and does nothing when none is stored.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface
import com.qq.e.ads.nativ.NativeExpressADView
import kotlin.jvm.internal.Ref

internal class AddAdViewDismissListener(private val mAdView: Ref.ObjectRef<NativeExpressADView>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (mAdView.element != null) {
            mAdView.element!!.destroy()
        }
    }
}
