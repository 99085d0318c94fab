/*
 * Puts a loaded express ad into the native task dialog's layout and reports its impression to
 * AdUpload. The view is kept in a Ref holder that other code may share, such as
 * AdNativeTaskDismissListener, which destroys it on dismiss. The cancel view gets its dismiss
 * action only once an ad is shown.
 */
package com.renlabex.cms.ad.dialog

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.e.ads.nativ.NativeExpressADView
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.utils.OnGdtAdListener
import kotlin.jvm.internal.Ref

class AdNativeTaskGdtListener(
    private val mAdView: Ref.ObjectRef<NativeExpressADView?>,
    private val mAdLayout: LinearLayout?,
    private val ad: NewsEntity,
    private val mAdCancel: TextView?,
    private val mDialog: Dialog?,
) :
    OnGdtAdListener {
    override fun onSuc(data: MutableList<NativeExpressADView>?) {
        // A null or empty list leaves the layout and any earlier ad as they were.
        if (data != null && data.size > 0) {
            // The old view is destroyed and the layout cleared first, so only one ad view stays
            // attached after repeated loads.
            mAdView.element?.destroy()
            mAdLayout?.removeAllViews()
            mAdLayout?.visibility = View.VISIBLE
            // Only the first returned ad is used.
            mAdView.element = data[0]
            mAdLayout?.addView(mAdView.element)
            mAdView.element?.render()
            AdUpload.onAdImpression(ad)
            mAdCancel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mDialog?.dismiss()
                }
            })
        }
    }

    override fun onError() {

    }

    override fun onAdExposure() {

    }

    override fun onAdClick() {
    }


}
