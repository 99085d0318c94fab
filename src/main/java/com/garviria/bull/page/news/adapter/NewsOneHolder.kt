/*
 * Renders one RecyclerView row for a news or ad entry with one image, and reports the row's ad
 * clicks and impressions through AdUpload. The constructor looks up the child views once and
 * installs the attach-time impression check and the delete-icon tap. The adapter calls bindData on
 * every bind; it stores the entry in `data` so the attach listener reports the entry currently
 * shown. bindData then takes one of two paths: a native feed ad whose clicks and shows arrive from
 * the SDK, or a plain entry that gets its own click and touch listeners. Both paths end by loading
 * the optional ad-mark logo through Glide.
 */
package com.garviria.bull.page.news.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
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

class NewsOneHolder(itemView: View, listener: OnRecycleItemClickListener<NewsEntity?>):RecyclerView.ViewHolder(itemView) {

    /**
     * Entry from the latest bindData, read by the attach listener; null until the first bind, so
     * an attach before binding reports nothing.
     */
    private var data: NewsEntity?=null

    /**
     * Gets both the delete-icon tap and the row tap with the same arguments (view,
     * adapterPosition, null), so the receiver tells them apart only by the view passed.
     */
    var listener =listener
    var mTitleTv: TextView? =null
    var mRedPacketText: TextView? =null
    var mImageIv:RecycleImageView? =null
    var mAuthorTv:TextView?=null
    var mReadpacketRl: RelativeLayout?=null
    var mSettopView:TextView?=null
    var mAdMarkLogo:ImageView?=null
    var mNewsDelIcon: ImageView?=null
    var mAdMark: TextView? =null
    var mCornerText:TextView?=null
    var mDuration:TextView?=null
    /**
     * Kept so the next bind can clear this logo request before the reused row shows another entry.
     */
    private var mAdMarkTarget: SimpleTarget<Bitmap?>? = null
    /**
     * Compared by identity, so attaching again with the same bound object does not report twice,
     * while any newly bound object reports once.
     */
    private var shown: NewsEntity? = null

    /**
     * findViewById returns null when the layout lacks an id, which is why every view below is used
     * through safe calls.
     */
    init {
        mTitleTv = itemView.findViewById(R.id.title_tv)
        mRedPacketText = itemView.findViewById(R.id.redpacket_tv)
        mImageIv = itemView.findViewById(R.id.image_iv)
        mAuthorTv = itemView.findViewById(R.id.author_tv)
        mReadpacketRl = itemView.findViewById(R.id.redpacket_rl)
        mSettopView = itemView.findViewById(R.id.id_layout_news_one_settop)
        this.mAdMarkLogo = itemView.findViewById<ImageView>(R.id.id_item_news_one_ad_mark_image)
        this.mNewsDelIcon = itemView.findViewById<ImageView>(R.id.id_layout_news_del)
        this.mAdMark = itemView.findViewById<TextView>(R.id.id_item_news_one_ad_mark)
        this.mCornerText = itemView.findViewById<TextView>(R.id.id_layout_news_corner)
        this.mDuration = itemView.findViewById<TextView>(R.id.id_news_duration)

        // An ad row reports its impression once, on the first attach that shows it. News rows
        // (types 0 to 2) report none, and a feed ad (sid 118) reports from onAdShow.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                data?.takeIf { it !== shown && it.type !in 0..2 && it.sid != NewsEntity.TYPE_FEED_AD }?.let {
                    shown = it
                    AdUpload.onAdImpression(it)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {
            }
        })

        // Installed once, so adapterPosition is read at tap time and stays current as rows move.
        mNewsDelIcon?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                listener.onItemClick(view, adapterPosition,null)
            }
        })

    }

    /**
     * Every optional view gets an explicit state on both branches, because a reused holder would
     * otherwise keep the previous entry's visibility and text.
     */
    fun bindData(data: NewsEntity) {
        this.data = data
        // A flag other than 0 or 1 leaves the red-packet area as the previous bind left it.
        if (data.redPacketFlag == 0) {  //0表示不显示，1表示显示
            mReadpacketRl?.visibility=View.GONE
        } else if (data.redPacketFlag == 1) {
            mRedPacketText?.text = data.redPackageText
            mReadpacketRl?.visibility=View.VISIBLE
        }
        // News types show the source in the mark slot and a grey title once read; other types show
        // label and adMark with the default title colour.
        if (data.type == 0 || data.type ==1 || data.type == 2) {
            mAuthorTv?.visibility=View.GONE
            if(!TextUtils.isEmpty(data.source)){
                this.mAdMark?.visibility=View.VISIBLE
                this.mAdMark?.text=data.source
            } else {
                this.mAdMark?.visibility=View.GONE
            }
            this.mNewsDelIcon?.visibility=View.VISIBLE
            //不是广告，需要区分已读和未读
            if (SettingPreference.isReaded(data.pk)) {
                mTitleTv?.setTextColor(Color.GRAY)
            } else {
                mTitleTv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            }
        } else {
            if(!TextUtils.isEmpty(data.label)){
                mAuthorTv?.visibility=View.VISIBLE
                mAuthorTv?.text=data.label
            } else {
                mAuthorTv?.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(data.adMark)){
                this.mAdMark?.visibility=View.VISIBLE
                this.mAdMark?.text=data.adMark
            } else {
                this.mAdMark?.visibility=View.GONE
            }
            this.mNewsDelIcon?.visibility=View.VISIBLE
            mTitleTv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
        }

        if (data.isStick == 1) {
            mSettopView?.visibility=View.VISIBLE
        } else {
            mSettopView?.visibility=View.GONE
        }
        // Only the text is set here; the corner view's visibility is never changed.
        mCornerText?.text = data.cornerText

        if(TextUtils.isEmpty(data.duration)){
            mDuration?.visibility = View.GONE
        } else {
            mDuration?.text = data.duration
            mDuration?.visibility = View.VISIBLE
        }

        // Entries with sid 118 show a native feed ad: its description becomes the title and its
        // title the ad mark, and its impressions are reported from onAdShow below.
        if (data.sid == NewsEntity.TYPE_FEED_AD) {
            val feedAd = data.feedAd
            mTitleTv?.text = feedAd?.description
            this.mAdMark?.visibility = View.VISIBLE
            this.mAdMark?.text = feedAd?.title
            // A missing feed ad or image list counts as zero images.
            val size = feedAd?.imageList?.size ?: 0
            // With no image, Glide clears the view so a reused row does not keep the previous
            // entry's picture.
            if (size > 0) {
                mImageIv?.setLoadImageUrl(
                    data.feedAd?.imageList!![0].imageUrl,
                    R.color.color_eeeeee,
                    Utils.dip2px(2)
                )
            } else mImageIv?.let { Glide.with(AppliContext.get()).clear(it) }

            // The whole row is both container and clickable view, so the SDK delivers clicks and
            // show events; this branch sets no click or touch listener of its own.
            feedAd?.registerViewForInteraction(itemView as ViewGroup,itemView,object : TTNativeAd.AdInteractionListener{
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    AdUpload.onAdClick(data)
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    Log.d("AdUpload","onAdShow")
                    AdUpload.onAdImpression(data)
                }

                // A creative click is reported the same way as a plain click.
                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    AdUpload.onAdClick(data)
                }
            })
        } else {
            mTitleTv?.text = data.title
            if (!CollectionUtils.isEmpty(data.images)) {
                //图片
                mImageIv?.setLoadImageUrl(data.images?.get(0), R.color.color_eeeeee, Utils.dip2px(2))
            } else mImageIv?.let { Glide.with(AppliContext.get()).clear(it) }

            // The listener captures this bind's entry; a later bind replaces the listener with one
            // for the new entry.
            itemView?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    data?.let {
                        mReadpacketRl?.visibility=View.GONE
                        AdUpload.onAdClick(it)
                        // Ad types 3 and 5 open through JumpUtils.adJump and return early: the
                        // click is already reported, but the entry is not marked read and the item
                        // listener is not called.
                        if (data?.type == 3 || data?.type == 5) {
                            //广告跳转
                            JumpUtils.adJump(data)
                            return
                        }
                        // Only a non-empty pk not yet stored is saved, so a repeated tap writes
                        // nothing new.
                        if (!TextUtils.isEmpty(data?.pk) && !SettingPreference.isReaded(data?.pk))//是新闻，就会有ID
                        {
                            //把这条信息标记成已读的信息，修改头的名字颜色
                            mTitleTv?.setTextColor(Color.GRAY)
                            SettingPreference.saveReadNews(data?.pk)
                        }
                        if (data?.redPacketFlag != null) {
                            data?.redPacketFlag
                        }
                        // Clearing the flag on the entry object means a later rebind of this same
                        // entry hides the red-packet area.
                        data?.redPacketFlag=0
                        mTitleTv?.setTextColor(Color.GRAY)
                        listener.onItemClick(v, adapterPosition, null)
                        mReadpacketRl?.visibility=View.GONE
                    }
                }
            })
            // Returning false leaves the event unconsumed, so the click listener still fires after
            // Utils.setTouchMacro sees each event.
            itemView?.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    data?.let {
                        Utils.setTouchMacro(view, event, it)
                    }
                    return false;
                }
            })
        }
        // Written on every bind as strings: screen width in px and a 96dp height converted to px.
        data.ad_width = PhoneUtils.getScreenWidth(AppliContext.get()).toString()
        data.ad_height = Utils.dip2px(96).toString()

        // Clearing the old target first stops a late bitmap from a previous entry landing on this
        // row.
        mAdMarkTarget?.let { Glide.with(AppliContext.get()).clear(it) }
        mAdMarkTarget = null
        if(!TextUtils.isEmpty(data.adMarkImage)){
            mAdMarkTarget = Glide.with(AppliContext.get())
                .asBitmap()
                .load(data.adMarkImage)
                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        var newHeight = Utils.dip2px(14)
                        var newWidth = bitmap.width
                        // Taller images are scaled to 14dp height, keeping the aspect ratio. For
                        // example, 84px high with a 42px target turns a 120px width into 60.
                        if (bitmap.height > newHeight) {
                            // Integer division truncates, so odd ratios round the width down.
                            newWidth = newWidth * newHeight / bitmap.height
                        } else {
                            newHeight = bitmap.height
                        }
                        // The cast throws if the logo's params are not LinearLayout params; null
                        // params skip the resize.
                        val params = mAdMarkLogo?.layoutParams as LinearLayout.LayoutParams?

                        params?.width = newWidth
                        params?.height = newHeight
                        mAdMarkLogo?.layoutParams = params
                        if (mAdMarkLogo != null) {
                            mAdMarkLogo?.visibility =View.VISIBLE
                            mAdMarkLogo?.setImageBitmap(bitmap)
                        }

                    }
                })
        } else {
            // No logo URL hides the logo, so a reused row never shows an earlier entry's logo.
            mAdMarkLogo?.visibility = View.GONE
        }
    }
}
