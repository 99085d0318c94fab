/*
 * Builds and shows the coin-reward dialogs and forwards award and ad requests to a shared
 * presenter. Some show* entry points call showDialog directly with a type constant. The others
 * first ask the presenter for ads or a doubled award and hand the reply to a view object
 * constructed with the caller's arguments. showDialog inflates the layout chosen by getLayout
 * through showBottomDialog and fills in the coin texts. Per type, it then picks a background, a
 * double-button label and an ad slot key, and binds the ad through addAdNativeTaskView or
 * addAdViewFeed. Only after that does it set its own listeners, so its dismiss listener replaces
 * the one the ad helpers registered.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.qq.e.ads.nativ.NativeExpressADView
import com.renlabex.cms.R
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.GlideConfig
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.SdkAdUtils
import com.ym.ddcy.page.bookshelf.widget.ExchangeTaskClickListener

import kotlin.jvm.internal.Ref

/**
 * A Kotlin object, so one instance serves the whole process and its init block runs on first
 * access of any member.
 */
object AdDialog {

    /**
     * Every award and ad request below goes through this nullable, publicly settable presenter; if
     * it is null, those calls return without doing anything and no view callback runs.
     */
    var presenter: AdDialogContract.Presenter? = AdDialogPresenter()

    /**
     * Runs after presenter is assigned, on the first touch of AdDialog, so both feed-ad preloads
     * start before any dialog from this object is built.
     */
    init {
        AdDataSupport.requestByteDanceNewsDetailsBigImgFeed(null)
        AdDataSupport.loadGdtNewsDetailsBigImgFeed()
    }

    /**
     * 签到弹窗
     */
    var SIGN_IN = 1
        /**
         * The setters are private, so these type codes can be read anywhere but reassigned only
         * inside AdDialog; getLayout and showDialog compare against them with ==.
         */
        private set
    var SIGN_IN_DOUBLE = 2
        private set
    var DATE = 3
        private set
    var DATE_DOUBLE = 4
        private set
    var TASK_A = 5
        private set
    var TASK_DOUBLE = 6
        private set
    var TASK_THREE = 7
        private set
    var TASK_VIDEO_START = 8
        private set
    var TASK_VIDEO_END = 9
        private set
    var REWARD_NORMAL = 10
        private set
    var REWARD_DOUBLE = 11
        private set
    var LIMIT_NORMAL = 12
        private set
    var NATIVE_NORMAL = 13
        private set
    var NATIVE_DOUBLE = 14
        private set
    var BUBBLE_EXCITATION_DOUBLE = 15
        private set
    var ACHIEVENMENT = 16
        private set
    var SIGN_IN_DOUBLE_NEW = 17
        private set
    var H5_CUSTOM = 18
        private set
    var H5_CUSTOM_DOUBLE = 19
        private set
    var SLOT_MACHINE = 19
        private set

    /**
     * True until the new-user dialog has sent its position event once.
     */
    var isFristStart = true

    /**
     * 显示底部弹窗
     */
    fun showBottomDialog(
        layout: Int,
        activity: Context,
        setHeadDialog: Dialog,
        animationStyle: Int,
        gravity: Int
    ): View {
        // Inflates without a parent and makes that view the dialog's whole content; the view is
        // returned so callers can look up its children.
        val dialogView = View.inflate(activity, layout, null)
        setHeadDialog.setContentView(dialogView)
        setHeadDialog.window?.apply {
            setGravity(gravity)
        }
        // Throws if the dialog has no window; the earlier setGravity call is skipped silently in
        // that case, but this line is not.
        val window: Window = setHeadDialog.window!!
        val layoutParams = window.attributes
        // Removing the decor padding lets the screen-width value below span edge to edge instead
        // of being inset by the theme's window padding.
        window.decorView.setPadding(0, 0, 0, 0)
        layoutParams.width = PhoneUtils.getScreenWidth(AppliContext.get())
        // Height is forced to the full screen only for top-anchored dialogs; for other gravities
        // the window keeps its theme height.
        if (gravity == Gravity.TOP) {
            layoutParams.height = PhoneUtils.getScreenHeight(AppliContext.get())
        }
        window.attributes = layoutParams
        // An animationStyle of 0 or below keeps the theme's window animation; showDialog passes 0.
        if (animationStyle > 0) {
            window.setWindowAnimations(animationStyle)
        }
        return dialogView
    }

    /**
     * 任务Dialog
     */
    fun addAdNativeTaskView(
        activity: Activity?,
        codeId: String,
        ad: NewsEntity?,
        mDialog: Dialog,
        mDialogView: View
    ) {
        // These ids must exist in the inflated layout, or the lookups return null and the
        // listeners built below receive nulls.
        val adLayout = mDialogView.findViewById<LinearLayout>(R.id.id_dialog_ad_layout)
        val bigImg = mDialogView.findViewById<ImageView>(R.id.id_dialog_datecoins_ad_big_img)
        val bigTitle = mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_ad_big_title)
        val adMarkImg = mDialogView.findViewById<ImageView>(R.id.id_dialog_ad_mark_image)
        val checkBtn = mDialogView.findViewById<TextView>(R.id.id_dialog_time_reward_check_btn)
        val doubleBtn =
            mDialogView.findViewById<TextView>(R.id.id_dialog_time_reward_double_btn)
        // shared with the GDT listener, which stores the loaded ad view for release on dismiss
        val nativeExpressADView = Ref.ObjectRef<NativeExpressADView?>()

        Log.d("qbs", "codeId:$codeId")

        // The ad's sid decides how it is loaded. A feed ad is requested fresh under codeId, and a
        // GDT ad is requested through SdkAdUtils. Any other sid, or no ad, only wires the check
        // button to close the dialog.
        if (ad != null) {
            if (ad.sid == NewsEntity.TYPE_FEED_AD) {
                AdDataSupport.requestByteDailyActiveBigImgFeed(
                    codeId,
                    AdNativeTaskFeedAdListener(
                        ad,
                        adLayout,
                        adMarkImg,
                        bigTitle,
                        activity,
                        bigImg,
                        doubleBtn,
                        checkBtn
                    )
                )
            } else if (ad.sid == NewsEntity.TYPE_GDT_AD) {
                // The GDT listener gets the shared Ref and the dialog, so the loaded express view
                // can be stored for the dismiss listener set at the end of this method.
                SdkAdUtils.requestSignDialogAd(
                    1,
                    AdNativeTaskGdtListener(
                        nativeExpressADView,
                        adLayout,
                        ad,
                        checkBtn,
                        mDialog
                    )
                )
            } else {
                // Without an ad to show, the check button is the only way this method gives to
                // close the dialog.
                checkBtn?.setOnClickListener(AdNativeTaskCancelClickListener(mDialog))
            }
        } else {
            checkBtn?.setOnClickListener(AdNativeTaskCancelClickListener(mDialog))
        }
        // Set on every path; on the non-GDT paths the Ref is never filled, so the listener sees a
        // null element.
        mDialog.setOnDismissListener(AdNativeTaskDismissListener(nativeExpressADView))
    }

    /**
     * Feed
     */
    fun addAdViewFeed(
        activity: Activity?,
        ad: NewsEntity?,
        mDialog: Dialog,
        mDialogView: View
    ) {
        // Same view lookups as addAdNativeTaskView, but a feed ad here must already be loaded on
        // the entity rather than requested by code id.
        val adLayout = mDialogView.findViewById<LinearLayout>(R.id.id_dialog_ad_layout)
        val bigImg = mDialogView.findViewById<ImageView>(R.id.id_dialog_datecoins_ad_big_img)
        val bigTitle = mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_ad_big_title)
        val adMarkImg = mDialogView.findViewById<ImageView>(R.id.id_dialog_ad_mark_image)
        val checkBtn = mDialogView.findViewById<TextView>(R.id.id_dialog_time_reward_check_btn)
        val doubleBtn =
            mDialogView.findViewById<TextView>(R.id.id_dialog_time_reward_double_btn)
        // shared with the GDT listener, which stores the loaded ad view for release on dismiss
        val nativeExpressADView = Ref.ObjectRef<NativeExpressADView?>()
        if (ad != null) {
            if (ad.sid == NewsEntity.TYPE_FEED_AD) {
                // If the entity carries no loaded feed ad, nothing is bound and the check button
                // gets no listener from this method.
                if (ad.getFeedAd() != null) {
                    if (adLayout != null) adLayout.visibility = View.VISIBLE
                    if (adMarkImg != null) adMarkImg.visibility = View.VISIBLE
                    if (bigTitle != null) bigTitle.text = ad.getFeedAd()?.title
                    Glide.with(AppliContext.get()).load(ad.getFeedAd()?.adLogo)
                        .into(adMarkImg)
                    // Only the first image of the list is shown, and only when its URL is
                    // non-empty. For example, an empty imageList gives img = null, so imageUrl
                    // stays null and bigImg is left as the layout made it.
                    var imageUrl: String? = null
                    val feedAd = ad.getFeedAd()
                    val imgList = feedAd?.imageList
                    val img = imgList?.firstOrNull()
                    if (feedAd != null && imgList != null && img != null) imageUrl = img.imageUrl
                    if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                        GlideConfig.display(activity, imageUrl, bigImg)
                    }
                    val views: MutableList<View> = mutableListOf()
                    // The double button joins the clickable set only when its label is "立即查看".
                    // showDialog calls this method only for DATE ("看视频  领翻倍") and DATE_DOUBLE
                    // ("我知道了"), so from there it is never added.
                    if (TextUtils.equals(doubleBtn?.text, "立即查看")) views.add(doubleBtn as View)
                    // These non-null casts require the title, mark, image and check views to exist
                    // in the layout; a missing one throws here before the ad is registered.
                    views.add(bigTitle as View)
                    views.add(adMarkImg as View)
                    views.add(bigImg as View)
                    views.add(checkBtn as View)
                    // The same list is passed as both the click views and the creative views, so
                    // each listed view reports interactions to AdFeedInteractionListener.
                    ad.getFeedAd()?.registerViewForInteraction(adLayout, views, views, AdFeedInteractionListener(ad))
                }
            } else if (ad.sid == NewsEntity.TYPE_GDT_AD) {
                // GDT ads are requested on demand here, as in addAdNativeTaskView, with the dialog
                // passed to the listener.
                SdkAdUtils.requestSignDialogAd(
                    1,
                    AdFeedGdtListener(
                        nativeExpressADView,
                        adLayout,
                        ad,
                        checkBtn,
                        mDialog
                    )
                )
            } else {
                checkBtn?.setOnClickListener(AdNativeTaskCancelClickListener(mDialog))
            }
        } else {
            checkBtn?.setOnClickListener(AdNativeTaskCancelClickListener(mDialog))
        }
        // Replaced later when called from showDialog, which sets its own dismiss listener last.
        mDialog.setOnDismissListener(AdNativeTaskDismissListener(nativeExpressADView))
    }

    /**
     * The three sign-in types share one layout; every other code, including values no constant
     * names, falls through to the generic coin layout.
     */
    fun getLayout(type: Int): Int {
        if (type == SIGN_IN || type == SIGN_IN_DOUBLE || type == SIGN_IN_DOUBLE_NEW) {
            return R.layout.dialog_datecoins_sigin
        }
        return R.layout.dialog_datecoins
    }

    /**
     * 显示Dialog
     */
    fun showDialog(
        activity: Activity,
        data: CoinEntity?,
        ad: NewsEntity?,
        mOnClickListener: AdDialogCallback?,
        type: Int
    ) {
        // Nothing here is cached; each call builds a new Dialog and view tree, so showing twice
        // stacks two dialogs.
        val mDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        // Centered with animation style 0, so the theme animation is kept; the width and height
        // set in showBottomDialog are then overridden by setLayout below.
        val mDialogView = showBottomDialog(
            getLayout(type),
            activity,
            mDialog,
            0,
            Gravity.CENTER
        )
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        mDialog.window!!.setLayout(-1, -1)
        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist from API 19, so older
        // devices fall back to full-screen mode.
        if (Build.VERSION.SDK_INT < 19) {
            mDialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            mDialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            mDialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }
        // Several results below are used without null checks (title, status, background image,
        // give-up text, ad layout, time group, and later the close button, double button and
        // countdown text), so both layouts from getLayout must contain those ids.
        val coinsTitle = mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_coin)
        val coinsExpired = mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_status)
        val coinsDoubleBtn =
            mDialogView.findViewById<TextView>(R.id.id_dialog_time_reward_double_btn)
        val coinsCloseBtn =
            mDialogView.findViewById<ImageView>(R.id.id_dialog_datecoins_close)
        val coinsBg =
            mDialogView.findViewById<ImageView>(R.id.dialog_time_reward_bg_img)
        val coinsCount =
            mDialogView.findViewById<ImageView>(R.id.id_dialog_ad_bg)
        val coinsGiveUpTitle =
            mDialogView.findViewById<TextView>(R.id.id_dialog_give_up)
        val coinsAdLayout =
            mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_result_ad_layout)
        val coinsAdTimeGroup =
            mDialogView.findViewById<LinearLayout>(R.id.id_dialog_date_coins_content_layout)
        val coinsLayout =
            mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_result_layout)
        val coinsBgLayout =
            mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_date_coins_layoutdddd)
        // Starts fully opaque at 255; the three sign-in branches lower it to 127.
        coinsBgLayout?.background?.alpha = 255
        val coinsTime =
            mDialogView.findViewById<TextView>(R.id.id_dialog_date_coins_text)
        coinsAdTimeGroup.visibility = View.VISIBLE
        // With a null data the template prints the literal text null, e.g. "恭喜获得null金币".
        coinsTitle.text = "恭喜获得${data?.coins}金币"
        coinsTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
        // The close button starts hidden. showDialog itself never shows it again; it is handed to
        // AdDialogRunback with the countdown text.
        coinsCloseBtn?.visibility = View.GONE
        coinsTime?.visibility = View.VISIBLE
        // The countdown starts at 3. The runnable receives the value, not the variable, and is
        // posted with zero delay, so it runs on the next pass of the main message loop.
        var time = 3
        coinsTime?.text = (time).toString()
        val adDialogRunback =
            AdDialogRunback(
                time,
                coinsTime,
                coinsCloseBtn
            )
        coinsDoubleBtn?.visibility = View.VISIBLE
        coinsTime?.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
        coinsTime.postDelayed(adDialogRunback, 0)
        Glide.with(AppliContext.get()).asGif().load(R.drawable.dialog_ad_bg).into(coinsCount)
        // toString on a null cash still yields "null", so a null data gives "null元" rather than
        // throwing.
        val coins: String = data?.cash.toString() + "元"
        val spannableStringRmB = SpannableString(coins)
        spannableStringRmB.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#FF8F22")
            ), 0, spannableStringRmB.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Only the cash part is orange. For example, availableCoins 5000 and cash 0.5 display
        // "5000≈0.5元" with "0.5元" colored #FF8F22.
        coinsExpired.text = SpannableStringBuilder()
            .append("${data?.availableCoins}≈").append(
                spannableStringRmB
            )
        // The underlined "放弃领取" link is hidden right after it is built, yet it still gets a close
        // listener further down.
        val string = "放弃领取"
        val spannableString = SpannableString(string)
        spannableString.setSpan(
            UnderlineSpan(), 0, spannableString.length, 0
        )
        coinsGiveUpTitle.text = spannableString
        coinsGiveUpTitle.visibility = View.GONE
        coinsLayout?.setBackgroundResource(R.drawable.shape_ff404654_r6)
        // The ad area is shown only when an ad entity was passed; the ad helpers called below bind
        // ads only inside it.
        if (ad != null) {
            coinsAdLayout.visibility = View.VISIBLE
        } else {
            coinsAdLayout.visibility = View.GONE
        }
        // Each branch sets the background image and the double button's label, then usually binds
        // an ad under a slot key. TASK_A, TASK_DOUBLE and TASK_THREE bind no ad at all. A type
        // that matches no branch keeps whatever background and label the layout defines.
        if (type == SIGN_IN) {
            coinsBg.setImageResource(R.drawable.dialog_sigin_in_bg)
            coinsDoubleBtn?.text = "看视频  领翻倍"
            coinsLayout?.setBackgroundResource(R.drawable.shape_white_r6)
            coinsTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            // For continueNum 3 and coins 10 the title becomes "已签到3天 获得10金币", with "3" and "10"
            // in red; a null coins count shows as "0".
            val title = data?.continueNum?.toString()
            val titleString = SpannableString(title)
            titleString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FF3E3E")
                ), 0, titleString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val coinsTitiles = data?.coins?.toString() ?: "0"
            val coinsTilesString = SpannableString(coinsTitiles)
            coinsTilesString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FF3E3E")
                ), 0, coinsTilesString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            coinsTitle.text = SpannableStringBuilder()
                .append("已签到").append(titleString).append("天 获得").append(coinsTilesString)
                .append("金币")
            val coinsBgLayout =
                mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_date_coins_layoutdddd)
            // Re-looks up the same view as the outer coinsBgLayout; 127.5.toInt() truncates to
            // 127, about half of the 255 set earlier.
            coinsBgLayout?.background?.alpha = 127.5.toInt()
            mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_ad_big_title)
                ?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            coinsTime?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_sign,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == SIGN_IN_DOUBLE) {
            // SIGN_IN_DOUBLE and SIGN_IN_DOUBLE_NEW apply the same dark-on-white styling and
            // sign-in slot key as SIGN_IN. They keep the generic coin title and use the label
            // "我知道了".
            coinsBg.setImageResource(R.drawable.dialog_sigin_in_bg)
            coinsDoubleBtn?.text = "我知道了"
            val coinsBgLayout =
                mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_date_coins_layoutdddd)
            coinsBgLayout?.background?.alpha = 127.5.toInt()
            mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_ad_big_title)
                ?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            coinsTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            coinsLayout?.setBackgroundResource(R.drawable.shape_white_r6)
            coinsTime?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_sign,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == SIGN_IN_DOUBLE_NEW) {
            coinsBg.setImageResource(R.drawable.dialog_sigin_in_bg)
            coinsDoubleBtn?.text = "我知道了"
            val coinsBgLayout =
                mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_date_coins_layoutdddd)
            coinsBgLayout?.background?.alpha = 127.5.toInt()
            mDialogView.findViewById<TextView>(R.id.id_dialog_datecoins_ad_big_title)
                ?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            coinsTitle.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            coinsLayout?.setBackgroundResource(R.drawable.shape_white_r6)
            coinsTime?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_sign,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == DATE) {
            // Only the two DATE types use addAdViewFeed, which needs an already-loaded feed ad
            // rather than requesting one by slot key.
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "看视频  领翻倍"
            addAdViewFeed(activity, ad, mDialog, mDialogView)
        } else if (type == DATE_DOUBLE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_doudle_bg)
            coinsDoubleBtn?.text = "我知道了"
            addAdViewFeed(activity, ad, mDialog, mDialogView)
        } else if (type == TASK_A) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "立即查看"
        } else if (type == TASK_DOUBLE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "立即查看"
        } else if (type == TASK_THREE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_three_bg)
            coinsDoubleBtn?.text = "立即查看"
        } else if (type == REWARD_NORMAL) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "金币翻倍"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_news_content_bigimg,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == REWARD_DOUBLE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_doudle_bg)
            // The only non-TASK branch here that sets "立即查看", so REWARD_DOUBLE's double button
            // gets no DialogClickListener below.
            coinsDoubleBtn?.text = "立即查看"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_news_content_bigimg,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == LIMIT_NORMAL) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "我知道了"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_news_content_bigimg,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == NATIVE_NORMAL) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "金币翻倍"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.daily_active_bigimage,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == SLOT_MACHINE) {
            // TextUtils.isEmpty is true for null too, so a missing data or session id hides the
            // double button.
            if (TextUtils.isEmpty(data?.sessionId)) {
                coinsDoubleBtn?.visibility = View.GONE
            } else {
                coinsDoubleBtn?.visibility = View.VISIBLE
            }
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "金币翻倍"
            addAdNativeTaskView(
                activity,
                Constant.slot_machine_result_pop_bigimage,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == NATIVE_DOUBLE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_doudle_bg)
            coinsDoubleBtn?.text = "我知道了"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.daily_active_bigimage,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == BUBBLE_EXCITATION_DOUBLE) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "我知道了"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.byte_dance_news_content_bigimg,
                ad,
                mDialog,
                mDialogView
            )
        } else if (type == ACHIEVENMENT) {
            coinsBg.setImageResource(R.drawable.dialog_time_reward_bg)
            coinsDoubleBtn?.text = "我知道了"
            addAdNativeTaskView(
                activity,
                Constant.SdkKey.chengjiu_popup_bigimage,
                ad,
                mDialog,
                mDialogView
            )
        }
        // The close button always gets this listener, though it only becomes clickable once
        // something makes it visible.
        coinsCloseBtn.setOnClickListener(
            AdDialogCloseClickListener(
                mOnClickListener,
                mDialog
            )
        )
        // Outside the TASK types, a "立即查看" button gets no dialog listener. Its clicks are left to
        // whatever ad registration claimed it.
        if (!TextUtils.equals(coinsDoubleBtn?.text, "立即查看") || type == TASK_A || type == TASK_DOUBLE || type == TASK_THREE) {
            coinsDoubleBtn.setOnClickListener(
                DialogClickListener(
                    mOnClickListener,
                    mDialog
                )
            )
        }
        // The give-up link closes the dialog through the same listener class the ad helpers use
        // for the check button.
        coinsGiveUpTitle.setOnClickListener(AdNativeTaskCancelClickListener(mDialog))
        // Setting any click listener makes the root view clickable, so taps on it are consumed by
        // this listener instead of reaching the views behind.
        mDialogView.setOnClickListener(AdDialogNoopClickListener)
        // Dialog keeps a single dismiss listener. This replaces the one set by addAdNativeTaskView
        // or addAdViewFeed above, so it also releases the GDT ad view they loaded.
        mDialog.setOnDismissListener(
            AdDialogDismissListener(
                mOnClickListener,
                mDialogView
            )
        )
        // With back-press and outside-touch cancel both disabled, the dialog closes only through
        // the listeners set above.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
    }


    /**
     * 领取任务/金币奖励
     */
    fun addAdAward(
        url: String,
        result: NewsEntity?,
        type: Long,
        sessionId: String,
        bubbleId: String?,
        view: AdDialogContract.CoinsView?
    ) {
        // Pure delegation; the result reaches the caller only through view, and only if presenter
        // is non-null.
        presenter?.addAdAward(url, result, type, sessionId, bubbleId, view)
    }

    /**
     * 领取任务/金币奖励
     */
    fun addAdAward(
        url: String,
        result: NewsEntity?,
        type: Long,
        sessionId: String,
        view: AdDialogContract.CoinsView?
    ) {
        // Same as above but without a bubble id; the presenter overload with the entity and
        // session id is used.
        presenter?.addAdAward(url, result, type, sessionId, view)
    }

    /**
     * 领取任务/金币奖励
     */
    fun addAdAward(
        url: String,
        type: Long,
        sessionId: String?,
        id: String?,
        view: AdDialogContract.CoinsView?
    ) {
        // Null session and id values are turned into empty strings before the presenter sees them.
        presenter?.addAdAward(url, type, sessionId ?: "", id ?: "", view)
    }

    /**
     * 领取任务/金币奖励
     */
    fun addAdAwards(
        url: String,
        type: Long,
        sessionId: String,
        bubbleId: String,
        view: AdDialogContract.CoinsView?
    ) {
        // Reuses the bubble-id overload of the presenter with no ad entity.
        presenter?.addAdAward(url, null, type, sessionId, bubbleId,view)
    }

    /**
     * 获取广告
     */
    fun getAds(slotId: String, callback: AdDialogContract.AdsView?) {
        // Both ad fetchers hand the slot id and callback straight to the presenter; any difference
        // between them lies in the presenter.
        presenter?.getAds(slotId, callback)
    }

    /**
     * 获取广告
     */
    fun getNewAds(slotId: String, callback: AdDialogContract.AdsView?) {
        presenter?.getNewAds(slotId, callback)
    }

    /**
     * 领取双倍金币任务
     */
    fun addAdAwardDouble(sessionId: String, callback: AdDialogContract.CoinsDoubleView?) {
        // Asks the presenter to double the award for this session; the reply goes to callback.
        presenter?.doublingAward(sessionId, callback)
    }

    /**
     * 显示签到弹窗
     */
    fun showSignIn(
        activity: Activity,
        result: NewsEntity?,
        data: CoinEntity,
        mOnClickListener: View.OnClickListener
    ) {
        // Wraps the plain click listener in SignInCallback, since showDialog takes only an
        // AdDialogCallback.
        showDialog(
            activity,
            data,
            result,
            SignInCallback(mOnClickListener),
            SIGN_IN
        )
    }

    /**
     * 显示签到双倍奖励弹窗
     */
    fun showSignInDouble(
        activity: Activity,
        ad: NewsEntity?,
        data: CoinEntity?,
        mOnClickListener: AdDialogCallback?
    ) {
        showDialog(activity, data, ad, mOnClickListener, SIGN_IN_DOUBLE)
    }

    /**
     * 领取双倍签到奖励
     */
    fun showSignInDouble(
        activity: Activity,
        coins: Int?,
        sessionId: String,
        mOnClickListener: AdDialogCallback?
    ) {
        // Shows nothing directly. It fetches ads for slot "293" and passes the coins, session id
        // and callback to SignInDoubleAdsView, which receives the reply.
        AdDialog.getNewAds("293", SignInDoubleAdsView(activity, coins, sessionId, mOnClickListener))
    }

    /**
     * 日常活动
     */
    fun showDate(
        activity: Activity,
        data: CoinEntity?,
        ad: NewsEntity?,
        mOnClickListener: View.OnClickListener?
    ) {
        showDialog(
            activity,
            data,
            ad,
            DateDialogCallback(mOnClickListener), DATE
        )
    }

    /**
     * 日常双倍活动
     */
    fun showDateDouble(
        activity: Activity,
        data: CoinEntity?,
        ad: NewsEntity?,
        mOnClickListener: View.OnClickListener?
    ) {
        showDialog(
            activity,
            data,
            ad,
            DateDoubleCallback(mOnClickListener), DATE_DOUBLE
        )
    }

    /**
     * 兑换限制弹窗确认: the exchange ad's video pays the exchange; the dialog is closed.
     */
    fun isFisrtExchangeTask(activity: Activity, coins: Int, sessionId: String?, dialog: Dialog) {
        // Creates the click handler and invokes it immediately with a null view, so everything
        // ExchangeTaskClickListener.onClick does happens synchronously here.
        ExchangeTaskClickListener(activity, coins, sessionId, dialog).onClick(null)
    }

    /**
     * 奖励弹窗
     */
    fun showRewardDialog(
        activity: Activity,
        type: Long,
        sessionId: String,
        bubbleId: String?,
        mOnClickListener: AdDialogCallback?
    ) {
        // The slot id "294" is passed both to getAds and, inside a mutable Ref, to RewardAdsView.
        AdDialog.getAds("294", RewardAdsView(type, sessionId, bubbleId, activity, mOnClickListener, Ref.ObjectRef<String>().apply { element = "294" }))
    }

    /**
     * 双倍金币奖励弹窗
     */
    fun showRewardDoubleDialog(
        activity: Activity,
        slotId: String?,
        sessionId: String?,
        type: Int,
        mOnClickListener: AdDialogCallback?
    ) {
        // A null or empty session id returns silently, without notifying mOnClickListener.
        if (TextUtils.isEmpty(sessionId)) {
            return
        }
        AdDialog.addAdAwardDouble(
            sessionId ?: "",
            RewardDoubleCoinsView(slotId ?: "", activity, mOnClickListener, type)
        )
    }

    /**
     * 激励视频
     */
    fun showIncentiveVideo(
        activity: Activity,
        sessionId: String,
        bubbleId: String,
        mOnClickListener: AdDialogCallback?
    ) {
        // Uses the IncentiveVideoAdsView constructor that takes the session and bubble ids, not
        // the one incentiveVideo uses.
        AdDialog.getNewAds("294", IncentiveVideoAdsView(sessionId, bubbleId, activity, mOnClickListener))
    }

    /**
     * 成就弹窗
     */
    fun showAchievement(activity: Activity, id: String, mOnClickListener: AdDialogCallback?) {
        // Fetches slot "302" and lets AchievementAdsView handle the reply with the achievement id.
        AdDialog.getNewAds("302", AchievementAdsView(id, activity, mOnClickListener))
    }

    /**
     * 日常弹窗
     */
    fun showNativeTaskDialog(
        activity: Activity,
        type: Long,
        sessionId: String,
        id: String,
        mOnClickListener: AdDialogCallback?
    ) {
        // Like showRewardDialog, but goes through getNewAds and NativeTaskAdsView, again with
        // "294" in a Ref.
        AdDialog.getNewAds("294", NativeTaskAdsView(type, sessionId, id, activity, mOnClickListener, Ref.ObjectRef<String>().apply { element = "294" }))
    }

    /**
     * 老虎机弹窗
     */
    fun showSlotMachine(
        activity: Activity,
        type: Int,
        result: CoinEntity?,
        mOnClickListener: AdDialogCallback?
    ) {
        // Fetches slot "738" and passes the slot-machine result and type code to
        // SlotMachineAdsView.
        AdDialog.getNewAds("738", SlotMachineAdsView(activity, result, mOnClickListener, type))
    }

    /**
     * 激励视频
     */
    fun luckIncentiveVideo(
        activity: Activity,
        codeKey: String?,
        coins: Int,
        videiSlotId: String?,
        callback: CallbackIncentiveVideo
    ) {
        // Forwards with coins fixed at 0 and an empty typeLocation, whatever coins value the
        // caller gave.
        incentiveVideo(
            activity,
            codeKey,
            0,
            "",
            videiSlotId,
            callback
        )
    }

    /**
     * 显示自定义弹窗
     */
    fun showCustomDialog(
        activity: Activity,
        videiSlotId: String?,
        videoCodeKey: String,
        coins: Int,
        type: Long,
        desc: String,
        sessionId: String,
        id: String,
        imgCodeKey: String,
        mOnClickListener: AdDialogCallback?
    ) {
        // The image code key serves as the ad slot id and is also given to the view, together with
        // the video code key and video slot id.
        AdDialog.getNewAds(
            imgCodeKey,
            CustomDialogAdsView(
                type,
                sessionId,
                id,
                activity,
                mOnClickListener,
                videoCodeKey,
                videiSlotId,
                imgCodeKey
            )
        )
    }

    /**
     * 激励视频
     */
    fun incentiveVideo(
        activity: Activity,
        codeId: String?,
        coins: Int?,
        typeLocation: String,
        videiSlotId: String?,
        callbackIncentiveVideo: CallbackIncentiveVideo?
    ) {
        // A null video slot id is sent as an empty string.
        AdDialog.getNewAds(
            videiSlotId ?: "",
            IncentiveVideoAdsView(
                activity,
                codeId,
                coins,
                typeLocation,
                callbackIncentiveVideo
            )
        )
    }

    /**
     * 加载激励视频
     */
    internal fun toAwardVideoPage(
        activity: Activity,
        codeId: String?,
        coins: Int?,
        typeLocation: String,
        result: NewsEntity?,
        callbackIncentiveVideo: CallbackIncentiveVideo?
    ) {
        // A null or empty code id returns without calling callbackIncentiveVideo, so callers get
        // no reply.
        if (TextUtils.isEmpty(codeId)) {
            return
        }
        // A null coins value is sent as 0; the listener carries the entity, location tag and
        // callback for the video's events.
        AdDataSupport.loadRewardVideo(
            codeId ?: "", coins
                ?: 0, AwardVideoAdListener(result, typeLocation, callbackIncentiveVideo, activity)
        )
    }
}
