package com.renlabex.cms.ad.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.NativeExpressADView
import com.renlabex.cms.R

/**
 * The coin dialog's one dismiss listener: releases any GDT ad view left in the ad layout, then
 * tells the caller through dismissAd.
 */
class AdDialogDismissListener(
    private val mOnClickListener: AdDialogCallback?,
    private val mDialogView: View
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val adLayout = mDialogView.findViewById<ViewGroup>(R.id.id_dialog_ad_layout)
        for (i in 0 until (adLayout?.childCount ?: 0)) (adLayout?.getChildAt(i) as? NativeExpressADView)?.destroy()
        mOnClickListener?.dismissAd(mDialogView)
    }
}
