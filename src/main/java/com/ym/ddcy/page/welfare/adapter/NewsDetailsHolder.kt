/*
 * Binds one NewsEntity to a recycled row and wires up its ad behaviour, picking one of three kinds
 * by testing sid against TYPE_FEED_AD, then against TYPE_GDT_AD, then type == 3. An entity that
 * matches none of these leaves the row's views untouched. Each kind fills the title and image from
 * its own source and reports impressions and clicks through AdUpload. Feed ads and type-3 items
 * also pass a click to the shared listener, together with a new NewsEntity() rather than the bound
 * one. Because rows are reused, setData can run many times on the same views.
 */
package com.ym.ddcy.page.welfare.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.ym.ddcy.R
import com.ym.ddcy.page.home.view.RecycleImageView
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.utils.Utils

class NewsDetailsHolder(itemView: View, listener: OnRecycleItemClickListener<NewsEntity>) : RecyclerView.ViewHolder(itemView) {

    /**
     * The click callbacks below read this mutable property, not the constructor parameter, so they
     * call it with ?.
     */
    var listener: OnRecycleItemClickListener<NewsEntity>? = listener
    /**
     * Holds the most recent entity given to setData; it is stored before any branch runs.
     */
    var entity: NewsEntity? = null
    /**
     * Every lookup is nullable, so most uses below null-check the view first.
     */
    val mContainer: NativeAdContainer? = itemView.findViewById(R.id.native_ad_container);
    val mNewsDetailsAdTitle: TextView? = itemView.findViewById(R.id.news_detail_ad_title);
    val mNewsDetailsAdImg: RecycleImageView? = itemView.findViewById(R.id.news_detail_ad_img);
    val mNewsDetailsAdLogo: TextView? = itemView.findViewById(R.id.news_detail_ad_text_logo);
    val mNewsDetailsAdImageLogo: ImageView? = itemView.findViewById(R.id.news_detail_ad_img_logo);
    var TAG = "NewsDetailsHolder"

    fun setData(entity: NewsEntity) {
        this.entity = entity
        when {
            entity.sid == NewsEntity.TYPE_FEED_AD -> {
                if (mNewsDetailsAdTitle != null) {
                    mNewsDetailsAdTitle.text = entity.feedAd?.description;
                }

                // The elvis turns a null feedAd or imageList into zero images, so the !! below
                // runs only when imageList has at least one entry, e.g. size 2 → 2 > 0 → loads
                // entry 0.
                if (entity.feedAd?.imageList?.size ?: 0 > 0 && mNewsDetailsAdImg != null) {
                    mNewsDetailsAdImg.setLoadImageUrl(
                        entity.feedAd?.imageList!![0].imageUrl,
                        R.color.color_eeeeee,
                        Utils.dip2px(2)
                    )
                }
                if (mNewsDetailsAdImageLogo != null) {
                    Glide.with(AppliContext.get())
                        .load(entity.feedAd?.adLogo)
                        .into(mNewsDetailsAdImageLogo)
                }

                // itemView is passed both as the container and as the clickable view.
                entity.feedAd?.registerViewForInteraction(
                    itemView as ViewGroup, itemView,
                    object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                            AdUpload.onAdClick(entity)
                            // The listener gets the row's current adapterPosition and a fresh
                            // NewsEntity(), not the bound entity.
                            listener?.onItemClick(itemView, adapterPosition, NewsEntity())
                        }

                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

                        }

                        // Feed-ad impressions are reported when the SDK's show callback fires, not
                        // at bind time.
                        override fun onAdShow(ad: TTNativeAd?) {
                            AdUpload.onAdImpression(entity)
                        }

                    }
                )

            }
            entity.sid == NewsEntity.TYPE_GDT_AD -> {
                // Removes any click listener left on this reused row by an earlier type-3 bind, so
                // taps go only through the GDT binding.
                itemView.setOnClickListener(null)

                if (mNewsDetailsAdTitle != null) {
                    mNewsDetailsAdTitle.text = entity.adView?.desc;
                }
                var imgUrl = entity.adView?.imgUrl
                // An empty imgUrl falls back to the first imgList entry, or to "" without one.
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = entity.adView?.imgList?.firstOrNull() ?: ""
                }
                if (mNewsDetailsAdImg != null) {
                    mNewsDetailsAdImg.setLoadImageUrl(
                        imgUrl,
                        R.color.color_eeeeee,
                        Utils.dip2px(2)
                    )
                }
                val clickableViews = ArrayList<View>()
                // Needs the image view to exist, and it is the only view given to bindAdToView as
                // clickable.
                clickableViews.add(mNewsDetailsAdImg!!)

                entity.adView?.bindAdToView(itemView.context, mContainer, null, clickableViews)
                Log.d(TAG, "----------广告曝光");
                // Impressions and clicks for this kind are reported from these SDK callbacks;
                // errors and status changes are only logged.
                entity.adView?.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {
                        Log.d(TAG, "广告曝光");
                        AdUpload.onAdImpression(entity)
                    }

                    override fun onADClicked() {
                        Log.d(TAG, "广告被点击");
                        AdUpload.onAdClick(entity)
                    }

                    override fun onADError(error: AdError) {
                        Log.d(TAG, "错误回调 error code :" + error.errorCode + "  error msg: " + error.errorMsg);

                    }

                    override fun onADStatusChanged() {
                        Log.d(TAG, "广告状态变化");
                    }
                })

            }
            // Tested only after both sid checks fail, so an entity with type 3 and an ad sid takes
            // the ad branch.
            entity.type == 3 -> {
                if (mNewsDetailsAdTitle != null) {
                    mNewsDetailsAdTitle.text = entity.description;
                }
                // Unlike the title and image, the logo view is asserted non-null here.
                Glide.with(AppliContext.get()).load(entity.icon_url).into(mNewsDetailsAdImageLogo!!)
                // Needs a non-empty images list; otherwise the image view keeps whatever an
                // earlier bind loaded into it.
                if (!entity.images.isNullOrEmpty() && mNewsDetailsAdImg != null) {
                    mNewsDetailsAdImg.setLoadImageUrl(
                        entity.images?.get(0),
                        R.color.color_eeeeee,
                        Utils.dip2px(2)
                    )
                }
                //新闻内容广告上报
                AdUpload.onAdImpression(entity)
                // A click reports through AdUpload and then notifies the listener with a new
                // NewsEntity(), the same as the feed-ad click path; the impression just above is
                // reported again on every bind.
                itemView.setOnClickListener {
                    if (entity != null) {
                        AdUpload.onAdClick(entity)
                        listener?.onItemClick(itemView, adapterPosition, NewsEntity())
                    }
                }
            }
        }
    }
}
