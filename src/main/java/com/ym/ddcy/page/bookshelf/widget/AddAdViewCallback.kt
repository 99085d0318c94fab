/*
 * Fills a feed ad into a set of views once the ad load reports back, then hands those views to the
 * ad SDK. A non-null ad makes the layout and logo visible and sets the title. The logo is loaded
 * through Glide and the first ad image through GlideConfig. The title, logo, image and cancel
 * views are then registered for interaction.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.utils.GlideConfig
import java.util.ArrayList
import kotlin.TypeCastException

internal class AddAdViewCallback(private val mAdLayout: RelativeLayout?, private val mAdLogo: ImageView?, private val mAdTitle: TextView?, private val activity: Activity, private val mAdImg: ImageView?, private val mAdCancel: TextView?) : AdCallback<TTFeedAd> {

    /**
     * The result code is not read; only a null ad is treated as a miss, and it leaves every view
     * untouched.
     */
    override fun onResult(code: Int, ttFeedAd: TTFeedAd?) {

        if (ttFeedAd != null) {

            if (mAdLayout != null) {
                mAdLayout.visibility = View.VISIBLE
            }

            if (mAdLogo != null) {
                mAdLogo.visibility = View.VISIBLE
            }
            if (mAdTitle != null) {
                mAdTitle.text = ttFeedAd.title
            }

            // From here on the logo view is required: a null logo throws rather than being
            // skipped.
            Glide.with(AppliContext.get()).load(ttFeedAd.adLogo).into(mAdLogo!!)
            // Reads element 0 of the image list, so an ad with no images throws before any views
            // are registered.
            GlideConfig.display(activity, (ttFeedAd.imageList[0] as TTImage).imageUrl, mAdImg)

            // Each of the four views must be non-null or a TypeCastException is thrown; the same
            // list is passed as both click and creative-click views.
            val clickViewList = ArrayList<View>()
            clickViewList.add(mAdTitle ?: throw TypeCastException("null cannot be cast to non-null type android.view.View"))
            clickViewList.add(mAdLogo ?: throw TypeCastException("null cannot be cast to non-null type android.view.View"))
            clickViewList.add(mAdImg ?: throw TypeCastException("null cannot be cast to non-null type android.view.View"))
            clickViewList.add(mAdCancel ?: throw TypeCastException("null cannot be cast to non-null type android.view.View"))

            ttFeedAd.registerViewForInteraction(
                    mAdLayout as ViewGroup?,clickViewList,clickViewList,
                    object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, ad: TTNativeAd?) { }

                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) { }

                        // Only the show event is logged, under the AdUpload tag; both click
                        // callbacks are empty.
                        override fun onAdShow(ad: TTNativeAd?) {
                            Log.d("AdUpload", "onAdShow")
                        }
                    })
        }
    }
}
