/*
 * Binds one advertisement row of a news list from a NewsEntity. The constructor looks up the row's
 * views once and wires the delete icon to the shared item-click listener, and setBigAd is then
 * called on each bind to fill those views. Entities whose sid is the feed-ad type take their
 * title, image and click and impression reporting from the attached TTNativeAd. All other entities
 * use their own title, first big image and a touch-and-click handler. Both paths then record a
 * display size on the entity and load the optional mark logo asynchronously.
 */
package com.garviria.bull.page.news.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ym.ddcy.R
import com.ym.ddcy.page.home.view.RecycleImageView
import com.ym.ddcy.utils.CollectionUtils
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.Utils

/**
 *    desc   :  广告
 */
class AdViewHolder(itemView: View, listener: OnRecycleItemClickListener<NewsEntity?>) : RecyclerView.ViewHolder(itemView) {
    /**
     * Entity from the latest setBigAd call; the listeners read this field when they fire, so they
     * see the current bind rather than the one that created them.
     */
    private var data: NewsEntity? = null
    var mAdImg: RecycleImageView? = null
    var mAdTitle: TextView? = null
    var mRedpacketText: TextView? = null
    var mReadpacketRl: RelativeLayout? = null
    var mSettopView: TextView? = null
    var mAdMarkLogo: ImageView? = null
    var mAdMark: TextView? = null
    var mAdAuthor: TextView? = null
    var mNewsDelIcon: ImageView? = null
    var mCornerText: TextView? = null

    init {
        mAdImg = itemView.findViewById<RecycleImageView>(R.id.id_fragment_news_big_ad_img)
        mAdTitle = itemView.findViewById<TextView>(R.id.id_fragment_news_big_ad_title)
        mRedpacketText = itemView.findViewById<TextView>(R.id.id_fragment_news_redpacket_text)
        mReadpacketRl = itemView.findViewById<RelativeLayout>(R.id.id_fragment_news_redpacket_layout)
        mSettopView = itemView.findViewById<TextView>(R.id.id_layout_news_big_ad_settop)
        mAdMarkLogo = itemView.findViewById<ImageView>(R.id.id_item_news_big_ad_mark_image)
        mAdMark = itemView.findViewById<TextView>(R.id.id_item_news_big_ad_mark)
        mAdAuthor = itemView.findViewById<TextView>(R.id.id_fragment_news_big_ad_author)

        mNewsDelIcon = itemView.findViewById<ImageView>(R.id.id_layout_news_del)
        mCornerText = itemView.findViewById<TextView>(R.id.id_layout_news_corner)

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
            }

            override fun onViewAttachedToWindow(v: View) {
                data?.let {
                }
            }
        })

        mNewsDelIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Delete taps report the holder's current adapter position with null item data, so
                // the listener has to identify the row by position.
                listener.onItemClick(v, adapterPosition, null)
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    fun setBigAd(newsList: NewsEntity) {
        this.data = newsList
        if (newsList.redPacketFlag == 0) {
            mReadpacketRl?.visibility = View.GONE
        } else if (data?.redPacketFlag == 1) {
            mReadpacketRl?.visibility = View.VISIBLE
            mRedpacketText?.text = data?.redPackageText
        }
        mNewsDelIcon?.visibility = View.VISIBLE
        // 来源
        if (!TextUtils.isEmpty(data?.label)) {
            mAdAuthor?.visibility = View.VISIBLE
            mAdAuthor?.text = data?.label
        } else {
            mAdAuthor?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data?.adMark)) {
            mAdMark?.visibility = View.VISIBLE
            mAdMark?.text = data?.adMark
        } else {
            mAdMark?.visibility = View.GONE
        }
        // isStick is an int here, and only 1 shows the pinned label.
        if (data?.isStick == 1) {
            mSettopView?.visibility = View.VISIBLE
        } else {
            mSettopView?.visibility = View.GONE
        }
        mCornerText?.setText(data?.cornerText)
        // 118: feed ad delivered through the TT SDK
        if (data?.sid == NewsEntity.TYPE_FEED_AD) {
            val ttFeedAd = data?.feedAd
            mAdTitle?.setText(ttFeedAd?.description)
            // Size falls back to 0 when the feed ad or its image list is null, and then no image
            // is requested.
            val size = ttFeedAd?.imageList?.size ?: 0;
            if (size > 0) {
                mAdImg?.setLoadImageUrl(data?.feedAd?.imageList!![0].imageUrl, R.color.color_eeeeee, Utils.dip2px(2))
            }
            // In this branch the mark text is always shown and holds the ad's title, replacing
            // whatever the adMark check above set.
            mAdMark?.visibility = View.VISIBLE
            mAdMark?.text = ttFeedAd?.title
            // The SDK handles interaction on the whole row; both click callbacks report a click
            // and the show callback reports an impression, each for the entity current at that
            // moment.
            ttFeedAd?.registerViewForInteraction(itemView as ViewGroup, itemView, object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
                    AdUpload.onAdClick(data)
                }

                override fun onAdShow(p0: TTNativeAd?) {
                    AdUpload.onAdImpression(data)
                }

                override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
                    AdUpload.onAdClick(data)
                }
            })
        } else {
            mAdTitle?.setText(data?.title)
            if (!CollectionUtils.isEmpty(data?.big_images)) {
                mAdImg?.setLoadImageUrl(data?.big_images!![0], R.color.color_eeeeee, Utils.dip2px(2))
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // receives the tap after the event is passed to Utils.setTouchMacro.
            itemView?.setOnTouchListener() { v, event ->
                if (data != null) {
                    Utils.setTouchMacro(v, event, data)
                }
                false
            }
            itemView?.setOnClickListener {
                if (data != null) {
                    mReadpacketRl?.visibility = View.GONE
                    // Only types 3 and 5 navigate; for other types a tap just hides the red-packet
                    // layout.
                    if (data?.type == 3 || data?.type == 5){
                        JumpUtils.adJump(data!!)
                    }
                }
            }
        }
        // Both branches record the size as strings on the entity: the screen width and 96dp, each
        // converted to pixels.
        data?.ad_width = PhoneUtils.getScreenWidth(AppliContext.get()).toString()
        data?.ad_height = Utils.dip2px(96).toString()
        if (!TextUtils.isEmpty(data?.adMarkImage)) {
            val markImage = data?.adMarkImage
            // Memory and disk caching are both off for the mark image, so every bind fetches it
            // again and the callback may arrive after the holder has been rebound.
            Glide.with(AppliContext.get()).asBitmap().load(markImage).apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Drops the bitmap if the holder has since been bound to an entity with a
                    // different mark image URL.
                    if (markImage != data?.adMarkImage) {
                        return
                    }
                    // w is 14dp in pixels; only taller images are scaled, and shorter ones keep
                    // their own pixel size.
                    var w = Utils.dip2px(14)
                    var width = resource.width//获取资源位图的宽
                    var height = resource.height//获取资源位图的高
                    // The height is capped at 14dp, keeping the aspect ratio, e.g. a 120x84 image
                    // with w=42 becomes 60x42.
                    if (height > w) {
                        width = width * w / height
                        height = w
                    }
                    val params = mAdMarkLogo?.layoutParams as LinearLayout.LayoutParams
                    if (params != null) {
                        params.width = width
                    }
                    if (params != null) {
                        params.height = height
                    }
                    mAdMarkLogo?.layoutParams = params
                    mAdMarkLogo?.visibility = View.VISIBLE
                    mAdMarkLogo?.setImageBitmap(resource)
                }
            })
        } else {
            mAdMarkLogo?.visibility = View.GONE
        }
    }
}
