/*
 * Destroys the express ad view held in the shared Ref when the dialog is dismissed, and does
 * nothing if no view was stored.
 */
package com.renlabex.cms.ad.dialog

import android.content.DialogInterface
import com.qq.e.ads.nativ.NativeExpressADView
import kotlin.jvm.internal.Ref

class AdNativeTaskDismissListener(private val mAdView: Ref.ObjectRef<NativeExpressADView?>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        mAdView.element?.destroy()
    }
}
