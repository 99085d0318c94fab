/*
 * Shows a loaded express ad inside the ad layout and wires the cancel view to close the dialog.
 * The mutable reference holds the ad view currently on screen, and any other holder of the same
 * reference sees each replacement. Error, click and exposure callbacks are empty.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.e.ads.nativ.NativeExpressADView
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.utils.OnGdtAdListener
import kotlin.jvm.internal.Ref

internal class AddAdViewGdtListener(private val mAdView: Ref.ObjectRef<NativeExpressADView>, private val mAdLayout: RelativeLayout?, private val ad: NewsEntity, private val mAdCancel: TextView?, private val mDialog: Dialog?) : OnGdtAdListener {
    override fun onError() {}

    /**
     * A null or empty result list returns at once, leaving the previous ad in place.
     */
    override fun onSuc(view: MutableList<NativeExpressADView>?) {
        if (view != null && view.isNotEmpty()) {

            // The old ad view is destroyed and the layout cleared before the new view goes in, so
            // only one ad stays attached.
            if (mAdView.element != null) {
                mAdView.element!!.destroy()
            }
            if (mAdLayout != null) {
                mAdLayout.removeAllViews()
            }
            if (mAdLayout != null) {
                mAdLayout.visibility = View.VISIBLE
            }
            // Only the first view is used; any further views in the list are ignored.
            mAdView.element = view[0]
            mAdLayout?.addView(mAdView.element)
            mAdView.element?.render()
            // The impression is reported for the ad entity right after render is requested.
            AdUpload.onAdImpression(ad)

            mAdCancel?.setOnClickListener( object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mDialog?.dismiss()
                }
            })
        }
    }

    override fun onAdClick() {}

    override fun onAdExposure() {}
}
