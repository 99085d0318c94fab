/*
 * Binds one NewsEntity into a RecyclerView row with a title, up to three images, a red-packet
 * badge, a pinned marker, an ad label and an optional ad-mark logo. bindData runs on every bind
 * and stores the entity in data. The attach listener set up in init reads data and shown so that
 * an ad impression is not reported twice in a row for the same entity. Entries whose sid is
 * TYPE_FEED_AD take their text and images from their TTFeedAd and register the row with it. Other
 * entries use their own fields and get touch and click listeners. The ad-mark logo loads
 * asynchronously and is dropped if the holder has been rebound in the meantime.
 */
package com.garviria.bull.page.news.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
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
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

class NewsThreeHolder(itemView: View, var listener: OnRecycleItemClickListener<NewsEntity?>) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view field stays null when the inflated layout lacks that id, so every use below checks
     * for null first.
     */
    var mTitleTv : TextView? = null
    var mOneIv : RecycleImageView? = null
    var mRedPacketText : TextView? = null
    var mTwoIv : RecycleImageView? = null
    var mThreeIv : RecycleImageView? = null
    var mAuthorTv : TextView? = null
    var mReadpacketTv : RelativeLayout? = null
    var mAdMarkLogo: ImageView? = null
    var mSettopView: TextView? = null
    var mAdMark: TextView? = null
    var mNewsDelIcon: ImageView? = null
    var mCornerText : TextView? = null

    init {
        mTitleTv = itemView.findViewById(R.id.title_tv)
        mOneIv = itemView.findViewById(R.id.one_iv)
        mRedPacketText = itemView.findViewById(R.id.redpacket_tv)
        mTwoIv = itemView.findViewById(R.id.two_iv)
        mThreeIv = itemView.findViewById(R.id.three_iv)
        mAuthorTv = itemView.findViewById(R.id.author_tv)
        mReadpacketTv = itemView.findViewById(R.id.redpacket_rl)
        mAdMarkLogo = itemView.findViewById(R.id.id_item_news_three_ad_mark_image)
        mSettopView = itemView.findViewById(R.id.id_layout_news_three_settop)
        mAdMark = itemView.findViewById(R.id.id_item_news_three_ad_mark)
        mNewsDelIcon = itemView.findViewById(R.id.id_layout_news_del)
        mCornerText = itemView.findViewById(R.id.id_layout_news_corner)
        // The listener is added once per holder but reads data when the row attaches, so it acts
        // on whatever entity was bound last. Detach does nothing and shown is not reset, so a row
        // that scrolls out and back with the same entity does not report again.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {

            }

            // An ad row reports its impression once, on the first attach that shows it. News
            // rows (types 0 and 1) report none, and a feed ad (sid 118) reports from onAdShow.
            override fun onViewAttachedToWindow(v: View?) {
                // The check uses identity (!==), so an equal but separate NewsEntity instance
                // counts as new and reports again.
                data?.takeIf { it !== shown && it.type != 0 && it.type != 1 && it.sid != NewsEntity.TYPE_FEED_AD }?.let {
                    shown = it
                    AdUpload.onAdImpression(it)
                }

            }

        })

        // The delete icon passes a null item, so the listener has to tell a delete from a row
        // click by the view it receives. adapterPosition can be RecyclerView.NO_POSITION while the
        // holder is not bound to an adapter item.
        if (mNewsDelIcon != null) {
            mNewsDelIcon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener.onItemClick(v, adapterPosition, null)
                }
            })
        }
    }


    /**
     * data is the entity from the latest bindData. shown is the last entity whose impression the
     * attach listener reported.
     */
    private var data: NewsEntity? = null
    private var shown: NewsEntity? = null

    fun bindData(data: NewsEntity) {
        this.data = data
        // A redPacketFlag other than 0 or 1 leaves the badge as the previous bind of this recycled
        // holder left it.
        if (data.redPacketFlag == 0) {
            if (mReadpacketTv != null) mReadpacketTv!!.visibility = View.GONE
        }else if (data.redPacketFlag == 1) {
            if (mRedPacketText != null) mRedPacketText!!.text = data.redPackageText
            if (mReadpacketTv != null) mReadpacketTv!!.visibility = View.VISIBLE
        }

        // Types 0 and 1 are news rows. The author slot is hidden, the ad-mark slot shows the
        // source, and the title turns grey once its pk is recorded as read.
        if (data.type == 0 || data.type == 1) {
            if (mAuthorTv != null) mAuthorTv!!.visibility = View.GONE
            if (!TextUtils.isEmpty(data.source)) {
                if (mAdMark != null) {
                    mAdMark!!.visibility = View.VISIBLE
                    mAdMark!!.text = data.source
                }
            } else {
                if (mAdMark != null) {
                    mAdMark!!.visibility = View.GONE
                }
            }
            if (mNewsDelIcon != null) {
                mNewsDelIcon!!.setVisibility(View.VISIBLE)
            }

            if (SettingPreference.isReaded(data.pk)) {
                if (mTitleTv != null) mTitleTv!!.setTextColor(-0x777778)
            } else {
                if (mTitleTv != null) mTitleTv!!.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            }
        } else {
            // For every other type, label goes in the author slot and adMark in the ad-mark slot.
            // The title keeps the default colour whatever its read state.
            if (mNewsDelIcon != null) {
                mNewsDelIcon!!.setVisibility(View.VISIBLE)
            }
            if (mAuthorTv != null) {
                if (TextUtils.isEmpty(data.label)) {
                    mAuthorTv!!.visibility = View.GONE
                } else {
                    mAuthorTv!!.visibility = View.VISIBLE
                    mAuthorTv!!.text = data.label
                }
            }

            if (!TextUtils.isEmpty(data.adMark)) {
                if (mAdMark != null) {
                    mAdMark!!.visibility = View.VISIBLE
                    mAdMark!!.text = data.adMark
                }
            } else {
                if (mAdMark != null) {
                    mAdMark!!.visibility = View.GONE
                }
            }
            if (mTitleTv != null) mTitleTv!!.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
        }

        if (data.isStick == 1) {
            if (mSettopView != null) mSettopView!!.visibility = View.VISIBLE
        }else {
            if (mSettopView != null) mSettopView!!.visibility = View.GONE
        }

        //设置角标
        if (mCornerText != null) mCornerText!!.text = data.cornerText
        // Both sizes are written back into the entity as pixel strings on every bind, before any
        // click or impression report below can read them.
        data.ad_width = PhoneUtils.getScreenWidth(AppliContext.get()).toString() + ""
        data.ad_height = Utils.dip2px(110).toString() + ""
        // entries with this source id carry a TTFeedAd
        if (data.sid == NewsEntity.TYPE_FEED_AD) {
            // A null feedAd leaves the title and ad label with null text and loads no image. This
            // branch overrides the ad label set above, so it is always visible and shows the ad's
            // title.
            val ttFeedAd = data.feedAd
            if (mTitleTv != null) mTitleTv!!.text = ttFeedAd?.description
            if (mAdMark != null) {
                mAdMark!!.visibility = View.VISIBLE
                mAdMark!!.text = ttFeedAd?.title
            }
            if ((ttFeedAd?.imageList?.size ?: 0) > 0) {
                // Slots beyond the size of the image list are not loaded here, so those views keep
                // what an earlier bind put in them.
                if (mOneIv != null) mOneIv!!.setLoadImageUrl(data.feedAd!!.imageList[0].imageUrl, R.color.color_eeeeee, Utils.dip2px(2))
            }
            if ((ttFeedAd?.imageList?.size ?: 0) > 1) {
                if (mTwoIv != null) mTwoIv!!.setLoadImageUrl(data.feedAd!!.imageList[1].imageUrl, R.color.color_eeeeee, Utils.dip2px(2))
            }
            if ((ttFeedAd?.imageList?.size ?: 0) > 2) {
                if (mThreeIv != null) mThreeIv!!.setLoadImageUrl(data.feedAd!!.imageList[2].imageUrl, R.color.color_eeeeee, Utils.dip2px(2))
            }

            // Registration happens on each bind. Impressions for these entries come from onAdShow,
            // which is why the attach listener skips this sid. The callbacks report the entity
            // passed to this bind, not the data field.
            ttFeedAd?.registerViewForInteraction(itemView as ViewGroup, itemView,
                    object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                            AdUpload.onAdClick(data)
                        }

                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                            AdUpload.onAdClick(data)
                        }

                        override fun onAdShow(ad: TTNativeAd?) {
                            AdUpload.onAdImpression(data)
                        }
                    })
        } else {
            if (mTitleTv != null) mTitleTv!!.text = data.title
            if (!CollectionUtils.isEmpty(data.images)) {
                if (data.images!!.size > 0) {
                    if (mOneIv != null) mOneIv!!.setLoadImageUrl(data.images!![0], R.color.color_eeeeee, Utils.dip2px(2))
                }
                if (data.images!!.size > 1) {
                    if (mTwoIv != null) mTwoIv!!.setLoadImageUrl(data.images!![1], R.color.color_eeeeee, Utils.dip2px(2))
                }
                if (data.images!!.size > 2) {
                    if (mThreeIv != null) mThreeIv!!.setLoadImageUrl(data.images!![2], R.color.color_eeeeee, Utils.dip2px(2))
                }
            }
            // Returning false lets the touch event continue to the click listener.
            // Utils.setTouchMacro sees every touch event together with the bound entity.
            if (itemView != null) itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (data != null) Utils.setTouchMacro(v!!, event!!, data)
                    return false
                }
            })
            // A click hides the badge and reports the click. Types 3 and 5 then go to
            // JumpUtils.adJump and do not notify listener. Every other type is marked read and
            // turned grey, its redPacketFlag is cleared, and listener is notified. For example, a
            // type 0 entry with redPacketFlag 1 has its flag set to 0 on click, so the next bind
            // hides its badge.
            if (itemView != null) itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (data != null) {
                        if (mReadpacketTv != null) mReadpacketTv!!.visibility = View.GONE
                        AdUpload.onAdClick(data)
                        if (data.type == 3 || data.type == 5) {
                            JumpUtils.adJump(data)
                        } else {
                            // The read state is saved only for a non-empty pk that is not yet
                            // read. The title still turns grey below in every case, but for a type
                            // 0 or 1 entry without a pk the next bind restores the default colour
                            // because isReaded is checked again.
                            if (!TextUtils.isEmpty(data.pk)) {
                                if (!SettingPreference.isReaded(data.pk)) {
                                    if (mTitleTv != null) mTitleTv!!.setTextColor(-0x777778)
                                    SettingPreference.saveReadNews(data.pk)
                                }
                            }
                            if (mTitleTv != null) mTitleTv!!.setTextColor(-0x777778)
                            data.redPacketFlag = 0

                            if (!CollectionUtils.isEmpty(data.images)) {
                                if (data.images!!.size > 0) {

                                }
                            }
                            if (mReadpacketTv != null) mReadpacketTv!!.visibility = View.GONE
                            listener.onItemClick(v, adapterPosition, null)
                        }
                    }
                }
            })
        }
        if (!TextUtils.isEmpty(data.adMarkImage)) {

            // Glide is given the application context and both its memory and disk caches are
            // skipped, so the logo is downloaded again on every bind and the request does not
            // follow this view's lifecycle.
            Glide.with(AppliContext.get()).asBitmap().load(data.adMarkImage).apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // If the holder was bound to another entity while the bitmap loaded, the
                    // result belongs to the old row and is ignored.
                    if (this@NewsThreeHolder.data !== data) return
                    var dpHeigth: Int = Utils.dip2px(14)
                    var width = resource.getWidth()
                    var heigth = resource.getHeight()

                    // The width is divided by the same ratio as the height, keeping the
                    // proportions. Bitmaps no taller than the limit keep their own size.
                    if (heigth > dpHeigth) {
                        // For example, if dip2px(14) is 42 and the bitmap is 200x84, the ratio is
                        // 2.0, so the logo becomes 100x42.
                        val ratio: Float = heigth.toFloat() / dpHeigth
                        heigth = dpHeigth
                        width = (width / ratio).toInt()
                    }

                    // This cast needs the logo's layout params to be LinearLayout.LayoutParams and
                    // throws on any other type. Params are null only when there is no logo view or
                    // it has none.
                    val layoutParams = mAdMarkLogo?.layoutParams as (LinearLayout.LayoutParams?);
                    if (layoutParams != null) {
                        layoutParams.width = width
                    };
                    if (layoutParams != null){
                        layoutParams.height = heigth
                    };
                    mAdMarkLogo?.layoutParams = layoutParams;

                    mAdMarkLogo?.visibility = View.VISIBLE;
                    mAdMarkLogo?.setImageBitmap(resource);


                }
            })
        } else {
            // Without an ad-mark image the logo is hidden at once. With one, the logo keeps its
            // state from the previous bind until the load finishes.
            mAdMarkLogo?.visibility = View.GONE;
        }
    }
}
