/*
 * Binds one news entity that carries a native ad to a RecyclerView row. The init block looks up
 * every child view once, and setGdt fills them for each bind. setGdt sets texts and visibility,
 * loads the cover image, and registers the container and clickable area with the ad object. It
 * also attaches a listener that forwards exposures and clicks to AdUpload, stores the ad's size on
 * the entity, and optionally loads an ad-mark icon asynchronously. markData holds the entity from
 * the latest bind, so a late icon result for a recycled row is discarded.
 */
package com.garviria.bull.page.news.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.ym.ddcy.R
import com.ym.ddcy.page.home.view.RecycleImageView
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.Utils

class SdkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mTitleTv:TextView? = null
    var mImageIv: RecycleImageView? = null
    var container: NativeAdContainer? = null
    var mRedPacketText:TextView? = null
    var mAuthorTv:TextView? = null
    var mAdMark:TextView? = null //广告标识
    var mCornerText:TextView? = null //角标文案
    var mSettopView:TextView? = null
    var mReadpacketRl:RelativeLayout? = null
    var mAdMarkLogo:ImageView? = null //广告icon 标识
    var mNewsDelIcon:ImageView? = null //新闻删除icon标识
    /**
     * Set on each setGdt call and compared by identity in the Glide callback to detect that the
     * row was rebound meanwhile.
     */
    private var markData: NewsEntity? = null

    init {
        container = itemView?.findViewById(R.id.item_container)
        mTitleTv  = itemView?.findViewById(R.id.title_tv)
        mRedPacketText  = itemView?.findViewById(R.id.redpacket_tv)
        mImageIv = itemView?.findViewById(R.id.image_iv)
        mAuthorTv = itemView?.findViewById(R.id.author_tv)
        mReadpacketRl = itemView?.findViewById(R.id.redpacket_rl)
        mSettopView = itemView?.findViewById(R.id.id_layout_news_one_settop)
        mAdMarkLogo = itemView?.findViewById(R.id.id_item_news_one_ad_mark_image)
        mNewsDelIcon =  itemView?.findViewById(R.id.id_layout_news_del)
        mAdMark = itemView?.findViewById(R.id.id_item_news_one_ad_mark)
        mCornerText = itemView?.findViewById(R.id.id_layout_news_corner)
    }
    /**
     * Every bound view is assigned on each call, except the red-packet row, because holders are
     * reused and must not keep a previous item's state.
     */
    fun setGdt(data: NewsEntity){
        val nativeUnifiedADData = data.adView
        if(data.redPacketFlag == 0){
            mReadpacketRl?.visibility = View.GONE
        }else if(data.redPacketFlag == 1){
            mRedPacketText?.text = data.redPackageText
            mReadpacketRl?.visibility = View.VISIBLE
        }
        if(!TextUtils.isEmpty(data.adMark)){
            mAdMark?.visibility = View.VISIBLE
            mAdMark?.text = data.adMark
        }else{
            mAdMark?.visibility = View.GONE
        }
        //广告一定显示删除标识
        mNewsDelIcon?.visibility = View.VISIBLE
        if(!TextUtils.isEmpty(data.label)){
            mAuthorTv?.visibility = View.VISIBLE
            mAuthorTv?.text = data.label
        }else{
            mAuthorTv?.visibility = View.GONE
        }

        // The title color is reset on every bind so that any color set on a reused row does not
        // carry over.
        mTitleTv?.setTextColor(AppliContext.get().resources!!.getColor(R.color.color_333333))
        if (data.isStick == 1) {
            mSettopView?.visibility = View.VISIBLE
        } else {
            mSettopView?.visibility = View.GONE
        }
        mCornerText?.text = data.cornerText
        mTitleTv?.text = nativeUnifiedADData?.title
        // Uses the single image URL first; if it is null or empty, uses the first entry of the
        // image list, and otherwise an empty string.
        var imageUrl = nativeUnifiedADData?.imgUrl ?: ""
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = nativeUnifiedADData?.imgList?.firstOrNull() ?: ""
        }
        mImageIv?.setLoadImageUrl(imageUrl, R.color.color_eeeeee, Utils.dip2px(2).toInt())

        // Only the item_layout view is registered as clickable, so touches elsewhere in the
        // container are not passed on as ad clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(itemView.findViewById(R.id.item_layout))
        nativeUnifiedADData?.bindAdToView(itemView.context,container,null,clickableViews)

        // The listener captures this bind's entity, so impressions and clicks are reported for the
        // item currently shown.
        nativeUnifiedADData?.setNativeAdEventListener(object :NativeADEventListener{
            override fun onADExposed() {
                AdUpload.onAdImpression(data)
            }

            override fun onADStatusChanged() {
            }

            override fun onADError(error: AdError) {
            }

            override fun onADClicked() {
                AdUpload.onAdClick(data)
            }

        })
        // Records the rendered size on the entity as strings: the full screen width in pixels, and
        // a 96dp height converted to pixels.
        data.ad_width = PhoneUtils.getScreenWidth(AppliContext.get()).toString()
        data.ad_height = Utils.dip2px(96).toString()
        // 有的item没有广告标识，所以进行特殊处理
        markData = data
        // Hidden before the asynchronous load so that a reused row does not show the previous
        // item's icon while it waits.
        mAdMarkLogo?.visibility = View.GONE
        if (!TextUtils.isEmpty(data.adMarkImage)) {
            // The icon bypasses both Glide's memory cache and its disk cache, so each bind fetches
            // it again.
            Glide.with(AppliContext.get())
                .asBitmap()
                .load(data.adMarkImage)
                .apply(
                    RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // If another setGdt ran on this holder first, the bitmap belongs to an old
                        // item and is dropped.
                        if (markData !== data) return
                        var resourceHeightRes: Int = Utils.dip2px(14).toInt()

                        var resourceWidthRes: Int = resource.getWidth()
                        //14dp 为高度
                        val resourceHeight: Int = resource.getHeight()
                        // An icon taller than 14dp is shrunk to 14dp, and its width is divided by
                        // the height ratio; for example, height 84, cap 42 and width
                        // 100 give 42 by 50.
                        if (resourceHeight > resourceHeightRes) {
                            val scale = resourceHeight.toFloat() / resourceHeightRes
                            resourceWidthRes = (resourceWidthRes / scale).toInt()
                        } else {
                            // A shorter icon keeps its own size; for example, a 20-pixel-high icon
                            // stays 20 high at its native width.
                            resourceHeightRes = resourceHeight
                        }
                        // The cast requires the logo's parent to be a LinearLayout.
                        val params: LinearLayout.LayoutParams? = mAdMarkLogo?.getLayoutParams() as LinearLayout.LayoutParams?
                        params?.width = resourceWidthRes
                        params?.height = resourceHeightRes
                        mAdMarkLogo?.setLayoutParams(params)
                        mAdMarkLogo?.visibility = View.VISIBLE
                        mAdMarkLogo?.setImageBitmap(resource)
                    }
                })
        } else {
            mAdMarkLogo?.visibility = View.GONE
        }

    }
}
