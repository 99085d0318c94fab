/*
 * Shows a popup over an Activity that first displays a loading state and then a coin result with
 * an ad underneath. The caller calls showDateCoinLoading to dim the host window and show the popup
 * centred, then setDateCoinContent for the text and setDateCoinAdView for the ad.
 * setDateCoinAdView either asks SdkAdUtils for a NativeExpressADView, which comes back through
 * onSuc, or inflates one of four layouts chosen by the entity's image_render_type. The data field
 * and mAdView are shared between that request and the listener callbacks, and dismiss destroys
 * mAdView before closing.
 */
package com.ym.ddcy.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.ym.ddcy.R
import com.ym.ddcy.page.home.view.RecycleImageView
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.utils.OnGdtAdListener
import com.renlabex.cms.utils.SdkAdUtils
import com.renlabex.cms.utils.Utils

/**
 * Acts as both the popup and the OnGdtAdListener passed to SdkAdUtils, so ad results land directly
 * in this instance. The Activity is nullable, and most calls on it use safe calls.
 */
class DateCoinDialog(private val context: Activity?) : PopupWindow(context), OnGdtAdListener {

    /**
     * Set by onSuc or setMAdView, and destroyed in dismiss; it is null until an express ad
     * arrives.
     */
    private var mAdView: NativeExpressADView? = null


    /**
     * Remembers the last non-null entity given to setDateCoinAdView, because onSuc and onAdClick
     * receive no entity but still report the impression and the click against it.
     */
    private var data: NewsEntity? = null
    /**
     * Inflated once at construction with no parent, so its size comes from the width and height
     * set in init rather than from layout params.
     */
    private val mMenuView: View = LayoutInflater.from(context).inflate(R.layout.dialog_datecoins, null, false)
    private var mDateCoinsAdLayout: FrameLayout? = null
    private var mDateCoinsLoadLayout: RelativeLayout? = null
    private var mDateCoinsResultLayout: RelativeLayout? = null
    private var mDateCoinsStatus: TextView? = null
    private var mDateCoinsText: TextView? = null
    private var mDateCoinsClose: ImageView? = null
    private var mDateCoinsAd: TextView? = null

    /**
     * Invoked only by the double-reward button, just before the popup dismisses itself.
     */
    var mOnClickListener: View.OnClickListener? = null

    init {
        //设置弹出窗体的View
        contentView = mMenuView
        //设置弹出窗体的宽
        width = WindowManager.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置弹出窗体可点击
        isFocusable = true
        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable()
        //设置弹出窗体的背景
        setBackgroundDrawable(dw)
        // With a background drawable set and outside touches enabled, a touch outside the content
        // can dismiss the popup.
        isOutsideTouchable = true
        // 触摸事件交给Activity处理
        setTouchInterceptor(object : View.OnTouchListener {
            // When this returns true the event counts as consumed and the popup's own touch
            // handling is skipped; when it returns false, as with a null Activity, normal handling
            // continues.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Forwards the event to the Activity and returns whatever the Activity reports.
                return context?.onTouchEvent(event) ?: false
            }

        })
        findView(mMenuView)
        // 在dismiss中恢复透明度
        setOnDismissListener(PopupWindow.OnDismissListener {
            // Runs on every dismissal, whether from the close button, the double button, adJump or
            // an outside touch. It undoes the 0.7 alpha set in showDateCoinLoading.
            val lp = context?.window?.attributes
            lp?.alpha = 1f
            context?.window?.attributes = lp
            // Clears the fullscreen flag so the host window leaves fullscreen when the popup
            // closes.
            context?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        })
    }

    /**
     * Binds the shared views once, from the constructor; later methods read these fields without
     * looking them up again.
     */
    private fun findView(mMenuView: View) {
        mDateCoinsLoadLayout = mMenuView.findViewById(R.id.id_dialog_datecoins_loading_layout)
        mDateCoinsAdLayout = mMenuView.findViewById(R.id.id_dialog_datecoins_ad_layout)
        mDateCoinsResultLayout = mMenuView.findViewById(R.id.id_dialog_datecoins_result_layout)
        mDateCoinsStatus = mMenuView.findViewById(R.id.id_dialog_datecoins_status)
        mDateCoinsText = mMenuView.findViewById(R.id.id_dialog_datecoins_coin)
        mDateCoinsClose = mMenuView.findViewById(R.id.id_dialog_datecoins_close)
        mDateCoinsClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // The external listener runs before dismiss, so it still sees the popup showing and the
        // window dimmed.
        mMenuView.findViewById<View>(R.id.id_dialog_time_reward_double_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnClickListener?.onClick(v)
                dismiss()
            }
        })
    }

    /**
     * Replaces any earlier listener; only one caller can be notified at a time.
     */
    fun setOnClickListener(mOnClickListener: View.OnClickListener) {
        this.mOnClickListener = mOnClickListener
    }


    /**
     * Call this before setDateCoinAdView: it shows the loading layout, and setDateCoinAdView later
     * swaps it for the result layout. The host window is dimmed to 0.7 alpha until the dismiss
     * listener restores it.
     */
    fun showDateCoinLoading() {
        val lp = context?.window?.attributes
        lp?.alpha = 0.7f
        context?.window?.attributes = lp
        mDateCoinsLoadLayout?.visibility = View.VISIBLE
        mDateCoinsResultLayout?.visibility = View.GONE
        // Anchoring to the decor view with CENTER and zero offsets places the popup in the middle
        // of the whole window.
        showAtLocation((context as Activity).window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Example: with isFail true, title "A" and desc "B", the coin text becomes "AB" and the status
     * text is emptied. With isFail false, the coin text becomes "A" followed by two spaces and the
     * status text becomes "B".
     */
    fun setDateCoinContent(title: String, desc: String, isFail: Boolean) {
        if (isFail) {
            mDateCoinsText?.text = title + desc
            mDateCoinsStatus?.text = ""
        } else {
            mDateCoinsText?.text = title + "  "
            mDateCoinsStatus?.text = desc
        }
    }

    /**
     * Plain accessors for the express ad view, which dismiss also reads.
     */
    fun getMAdView(): NativeExpressADView? {
        return mAdView
    }

    fun setMAdView(mAdView: NativeExpressADView?) {
        this.mAdView = mAdView
    }


    /**
     * 展示广告
     */
    fun setDateCoinAdView(data: NewsEntity?) {


        // A null entity leaves the ad area as it was and keeps the previously stored data. The
        // result layout is still shown below.
        if (data == null) {
            mDateCoinsAd?.setOnClickListener(null)
        } else {
            this.data = data
            var view: View? = null
            // This branch is asynchronous: the ad container is filled later in onSuc. The loading
            // layout is hidden straight away anyway, so the result shows before the ad arrives.
            if (data.sid == NewsEntity.TYPE_GDT_AD) {
                SdkAdUtils.requestDateCoinsAd(1, this)
            } else {
                // A render type of 1 or less picks the single-image transverse layout, 2 the
                // one-image layout, 3 the three-image layout and 4 the big-image layout.
                if (data.image_render_type <= 1) {
                    view = setTransverseAdView(data)
                } else if (data.image_render_type == 2) {
                    view = setOneAdView(data)
                } else if (data.image_render_type == 3) {
                    view = setThreeAdView(data)
                } else if (data.image_render_type == 4) {
                    view = setBigAdView(data)
                }
                // Clearing the container first means a repeated call replaces the earlier ad
                // instead of stacking a second one.
                mDateCoinsAdLayout?.removeAllViews()
                mDateCoinsAdLayout?.addView(view)
            }


        }
        // Switching from loading to result happens on both the null and the non-null path.
        mDateCoinsLoadLayout?.visibility = View.GONE
        mDateCoinsResultLayout?.visibility = View.VISIBLE

    }


    /**
     * Builds the one-image card. The impression is reported here, while the view is being built,
     * whenever the Activity is non-null.
     */
    fun setOneAdView(data: NewsEntity): View {
        val mLayoutInflater = LayoutInflater.from(context)
        val view: View
        view = mLayoutInflater.inflate(R.layout.dialog_date_coin_one, null, false)
        val mDateCoinsAdImg: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_one_img)
        val mDateCoinsAdTitle: TextView? = view.findViewById(R.id.id_dialog_datecoins_ad_one_title)
        val tv_description: TextView? = view.findViewById(R.id.id_dialog_description)
        val iv_ad_mark: ImageView? = view.findViewById(R.id.id_dialog_datecoins_three_ad_bottom_tag)
        // An empty or null description hides the text view, so the layout collapses instead of
        // showing a blank line.
        if (!TextUtils.isEmpty(data.description)) {
            tv_description?.visibility = View.VISIBLE
            tv_description?.text = data.description
        } else {
            tv_description?.visibility = View.GONE
        }


        mDateCoinsAdTitle?.text = data.title
        val imgs: List<String?>? = data.images
        // Only the first image is used; a null or empty list loads an empty string instead.
        if (imgs != null && imgs.size > 0) {
            mDateCoinsAdImg?.setLoadImageUrl(imgs[0], false)
        } else {
            mDateCoinsAdImg?.setLoadImageUrl("", false)
        }
        if (context != null) {
            AdUpload.onAdImpression(data)
        }
        // The mark is fetched with memory and disk caching turned off, so every call downloads it
        // again. The view only becomes visible once the bitmap arrives.
        if (!TextUtils.isEmpty(data.adMarkImage)) {
            Glide.with(AppliContext.get())
                    .asBitmap()
                    .load(data.adMarkImage)
                    .apply(RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The mark is capped at dip2px(14) in height, and its width is divided
                            // by the same ratio. For example, if dip2px(14) is 42, a 120x84
                            // bitmap gives scale 2 and becomes 60x42. A 120x60 bitmap gives scale
                            // about 1.43, so it becomes 84x42.
                            var height: Int = Utils.dip2px(14)
                            var width: Int = resource.width
                            if (resource.height > height) {
                                val scale: Float = resource.height.toFloat() / height
                                width = (width / scale).toInt()
                            } else {
                                height = resource.height
                            }
                            // The cast means the mark's parent in this layout must be a
                            // RelativeLayout; in the big layout it is a LinearLayout.
                            val layoutParams: RelativeLayout.LayoutParams? = iv_ad_mark?.layoutParams as RelativeLayout.LayoutParams?
                            layoutParams?.width = width
                            layoutParams?.height = height
                            iv_ad_mark?.layoutParams = layoutParams
                            iv_ad_mark?.visibility = View.VISIBLE
                            iv_ad_mark?.setImageBitmap(resource)
                        }
                    })
        } else {
            iv_ad_mark?.visibility = View.GONE
        }
        // Registers SDK click handling only for feed-type entities; for other types it does
        // nothing.
        isByteDance(data)
        return view
    }

    /**
     * Same flow as setOneAdView but with the big-image layout, whose mark sits inside a
     * LinearLayout.
     */
    fun setBigAdView(data: NewsEntity): View {
        val mLayoutInflater = LayoutInflater.from(context)
        val view: View
        view = mLayoutInflater.inflate(R.layout.dialog_date_coin_big_img, null, false)
        val mDateCoinsAdImg: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_big_img)
        val mDateCoinsAdTitle: TextView? = view.findViewById(R.id.id_dialog_datecoins_ad_big_title)
        val tv_description: TextView? = view.findViewById(R.id.id_dialog_description)
        val iv_ad_mark: ImageView? = view.findViewById(R.id.id_dialog_datecoins_three_ad_bottom_tag)
        if (!TextUtils.isEmpty(data.description)) {
            tv_description?.visibility = View.VISIBLE
            tv_description?.text = data.description
        } else {
            tv_description?.visibility = View.GONE
        }


        mDateCoinsAdTitle?.text = data.title
        val imgs: List<String?>? = data.images
        if (imgs != null && imgs.size > 0) {
            mDateCoinsAdImg?.setLoadImageUrl(imgs[0], false)
        } else {
            mDateCoinsAdImg?.setLoadImageUrl("", false)
        }
        if (context != null) {
            AdUpload.onAdImpression(data)
        }
        if (!TextUtils.isEmpty(data.adMarkImage)) {
            Glide.with(AppliContext.get())
                    .asBitmap()
                    .load(data.adMarkImage)
                    .apply(RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Same 14dp height cap as in the other layouts. Example: if dip2px(14)
                            // is 42, a 90x30 bitmap keeps 90x30 because it is already shorter than
                            // the cap.
                            var height: Int = Utils.dip2px(14)
                            var width: Int = resource.width
                            if (resource.height > height) {
                                val scale: Float = resource.height.toFloat() / height
                                width = (width / scale).toInt()
                            } else {
                                height = resource.height
                            }
                            // LinearLayout params here, matching this layout's parent; a
                            // RelativeLayout cast would fail.
                            val layoutParams: LinearLayout.LayoutParams? = iv_ad_mark?.layoutParams as LinearLayout.LayoutParams?
                            layoutParams?.width = width
                            layoutParams?.height = height
                            iv_ad_mark?.layoutParams = layoutParams
                            iv_ad_mark?.visibility = View.VISIBLE
                            iv_ad_mark?.setImageBitmap(resource)
                        }
                    })
        } else {
            iv_ad_mark?.visibility = View.GONE
        }
        isByteDance(data)
        return view
    }

    /**
     * Fills three image slots from the images list by index: 0 goes left, 1 centre and 2 right.
     */
    fun setThreeAdView(data: NewsEntity): View {
        val mLayoutInflater = LayoutInflater.from(context)
        val view: View
        view = mLayoutInflater.inflate(R.layout.dialog_date_coin_three, null, false)
        val mDateCoinsAdImgLeft: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_three_img_left)
        val mDateCoinsAdImgCenter: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_three_img_center)
        val mDateCoinsAdImgRight: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_three_img_right)
        val mDateCoinsAdTitle: TextView? = view.findViewById(R.id.id_dialog_datecoins_three_title)
        val tv_description: TextView? = view.findViewById(R.id.id_dialog_description)
        val iv_ad_mark: ImageView? = view.findViewById(R.id.id_dialog_datecoins_three_ad_bottom_tag)
        if (!TextUtils.isEmpty(data.description)) {
            tv_description?.visibility = View.VISIBLE
            tv_description?.text = data.description
        } else {
            tv_description?.visibility = View.GONE
        }


        mDateCoinsAdTitle?.text = data.title
        val imgs: List<String?>? = data.images
        if (imgs != null && imgs.size > 0) {
            mDateCoinsAdImgLeft?.setLoadImageUrl(imgs[0], false)
        } else {
            mDateCoinsAdImgLeft?.setLoadImageUrl("", false)
        }
        // Each slot is checked on its own size bound. For example, a list of two images fills left
        // and centre and gives the right slot an empty string.
        if (imgs != null && imgs.size > 1) {
            mDateCoinsAdImgCenter?.setLoadImageUrl(imgs[1], false)
        } else {
            mDateCoinsAdImgCenter?.setLoadImageUrl("", false)
        }
        if (imgs != null && imgs.size > 2) {
            mDateCoinsAdImgRight?.setLoadImageUrl(imgs[2], false)
        } else {
            mDateCoinsAdImgRight?.setLoadImageUrl("", false)
        }
        if (context != null) {
            AdUpload.onAdImpression(data)
        }
        if (!TextUtils.isEmpty(data.adMarkImage)) {
            Glide.with(AppliContext.get())
                    .asBitmap()
                    .load(data.adMarkImage)
                    .apply(RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            var height: Int = Utils.dip2px(14)
                            var width: Int = resource.width
                            if (resource.height > height) {
                                val scale: Float = resource.height.toFloat() / height
                                width = (width / scale).toInt()
                            } else {
                                height = resource.height
                            }
                            val layoutParams: RelativeLayout.LayoutParams? = iv_ad_mark?.layoutParams as RelativeLayout.LayoutParams?
                            layoutParams?.width = width
                            layoutParams?.height = height
                            iv_ad_mark?.layoutParams = layoutParams
                            iv_ad_mark?.visibility = View.VISIBLE
                            iv_ad_mark?.setImageBitmap(resource)
                        }
                    })
        } else {
            iv_ad_mark?.visibility = View.GONE
        }
        isByteDance(data)
        return view
    }

    /**
     * This layout has no ad mark. Sid 118 ads shown through it get SDK click registration through
     * isByteDance.
     */
    fun setTransverseAdView(data: NewsEntity): View {
        // Has the same description, title and first-image handling as the other builders, but no
        // mark download.
        val mLayoutInflater = LayoutInflater.from(context)
        val view: View
        view = mLayoutInflater.inflate(R.layout.dialog_date_coin_img, null, false)
        val mDateCoinsAdImg: RecycleImageView? = view.findViewById(R.id.id_dialog_datecoins_ad_img)
        val mDateCoinsAdTitle: TextView? = view.findViewById(R.id.id_dialog_datecoins_ad_title)
        val tv_description: TextView? = view.findViewById(R.id.id_dialog_description)
        if (!TextUtils.isEmpty(data.description)) {
            tv_description?.visibility = View.VISIBLE
            tv_description?.text = data.description
        } else {
            tv_description?.visibility = View.GONE
        }


        mDateCoinsAdTitle?.text = data.title
        val imgs: List<String?>? = data.images
        if (imgs != null && imgs.size > 0) {
            mDateCoinsAdImg?.setLoadImageUrl(imgs[0], false)
        } else {
            mDateCoinsAdImg?.setLoadImageUrl("", false)
        }
        if (context != null) {
            AdUpload.onAdImpression(data)
        }
        isByteDance(data)
        return view
    }

    /**
     * Dismisses first, which destroys mAdView and restores the window alpha, then jumps only if an
     * entity was given.
     */
    fun adJump(data: NewsEntity?) {
        dismiss()
        if (data != null) {
            JumpUtils.adJump(data)
        }
    }

    /**
     * Any express ad view is destroyed before the window closes, on every dismissal path.
     */
    override fun dismiss() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        super.dismiss()
    }

    /**
     * Only the first returned view is used. It is added to the container before render is called,
     * and its impression is reported against the stored data.
     */
    override fun onSuc(view: MutableList<NativeExpressADView>?) {
        if (view != null && view.size > 0) {
            mAdView = view.get(0)
            mDateCoinsAdLayout?.removeAllViews()
            mDateCoinsAdLayout?.addView(mAdView)
            mAdView?.render()
            AdUpload.onAdImpression(data)
            // The check button is relabelled to the close text once an express ad is showing.
            val mAdCloseBtn: TextView? = mMenuView.findViewById(R.id.id_dialog_time_reward_check_btn)
            mAdCloseBtn?.text = "关闭"
        }
    }

    override fun onError() {
    }

    /**
     * The click is reported against the entity stored by setDateCoinAdView, which may be null if
     * none was ever set.
     */
    override fun onAdClick() {
        AdUpload.onAdClick(data)
    }

    override fun onAdExposure() {}

    /**
     * Clearing the container's own click listener leaves clicks to the SDK registration below. The
     * click list holds the ad container and the check button.
     */
    private fun isByteDance(data: NewsEntity) { //只有穿山甲SDK广告时调用
        if (data.sid == NewsEntity.TYPE_FEED_AD) {
            mDateCoinsAdLayout?.setOnClickListener(null)
            val clickViewList: MutableList<View?> = ArrayList()
            if (mDateCoinsAdLayout != null) {
                clickViewList.add(mDateCoinsAdLayout)
            }
            clickViewList.add(mMenuView.findViewById(R.id.id_dialog_time_reward_check_btn))

            val ttNativeAd: TTNativeAd? = data.getFeedAd()
            //注册广告的交互监听
            if (mDateCoinsAdLayout != null && ttNativeAd != null) {


                // Registration targets the shared container rather than the newly inflated card;
                // the card is added to the container after the builder returns. A click calls
                // adJump, which dismisses the popup and opens the ad.
                ttNativeAd.registerViewForInteraction(mDateCoinsAdLayout!!, clickViewList, null, object : TTNativeAd.AdInteractionListener {
                    override fun onAdClicked(view: View, ad: TTNativeAd) {
                        adJump(data)
                    }

                    override fun onAdCreativeClick(view: View, ad: TTNativeAd) {}
                    // A show event is only logged; no impression is uploaded here, since the
                    // builders already report one.
                    override fun onAdShow(ad: TTNativeAd) {
                        Log.d("AdUpload", "onAdShow")
                    }
                })
            }
        }
    }

}
