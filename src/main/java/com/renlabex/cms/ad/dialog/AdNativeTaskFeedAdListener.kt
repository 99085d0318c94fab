/*
 * Fills a dialog's native ad views from the first ad a ByteDance feed request returns, then
 * registers them for click and impression tracking. The ad is stored on the news entity first, so
 * every later read goes through ad.feedAd. The layout and logo are shown, filled with title, logo
 * and first image, and handed to the SDK with a listener that reports shows and clicks to
 * AdUpload.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.utils.GlideConfig

class AdNativeTaskFeedAdListener(
    private val ad: NewsEntity,
    private val mAdLayout: LinearLayout?,
    private val mAdLogo: ImageView?,
    private val mAdTitle: TextView?,
    private val activity: Activity?,
    private val mAdImg: ImageView?,
    private val btn: TextView?,
    private val mAdCancel: TextView?,
) : TTAdNative.FeedAdListener {
    /**
     * Load failures are only logged; the layout keeps its previous visibility.
     */
    override fun onError(p0: Int, p1: String?) {
        Log.d("qbs", "onError p1" + p1)
    }

    override fun onFeedAdLoad(list: List<TTFeedAd>?) {
        // A null or empty list changes nothing.
        if (list != null && list.isNotEmpty()) {
            Log.d("qbs", "onFeedAdLoad p1" + list.get(0))
            ad.feedAd = list.get(0)
            mAdLayout?.visibility = View.VISIBLE
            mAdLogo?.visibility = View.VISIBLE
            mAdTitle?.text = ad.feedAd?.title
            // mAdLogo must not be null here, because the !! throws otherwise.
            Glide.with(AppliContext.get()).load(ad.feedAd?.adLogo).into(mAdLogo!!)
            val ttImage = ad.feedAd?.imageList?.firstOrNull()
            val imagePath = ttImage?.imageUrl
            // The image is loaded only when the first image entry has a non-empty URL; otherwise
            // mAdImg keeps what it showed before.
            if (!imagePath.isNullOrEmpty()) {
                GlideConfig.display(activity, imagePath, mAdImg)
            }

            val clickViewList: ArrayList<View> = ArrayList<View>()
            // The button is added only when its text equals this exact label; any other text
            // leaves it out of the clickable views.
            if (TextUtils.equals(btn?.text, "立即查看")) {
                clickViewList.add(btn as View)
            }
            // These casts throw if the title, logo, image or cancel view is null, so all of them
            // must exist when an ad loads.
            clickViewList.add(mAdTitle as View)
            clickViewList.add(mAdLogo as View)
            clickViewList.add(mAdImg as View)
            clickViewList.add(mAdCancel as View)
            // the same views serve as both click and creative views
            ad.feedAd?.registerViewForInteraction(
                mAdLayout, clickViewList, clickViewList,
                object : TTNativeAd.AdInteractionListener {
                    override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
                        AdUpload.onAdClick(ad)
                    }

                    override fun onAdShow(p0: TTNativeAd?) {
                        Log.d("AdUpload", "onAdShow")
                        AdUpload.onAdImpression(ad)
                    }

                    override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
                        Log.d("AdUpload", "onAdCreativeClick")
                        AdUpload.onAdClick(ad)
                    }

                })
        }
    }
}
