/*
 * Builds and shows the app's popups and toast-style notices from one shared singleton: update
 * prompts, payment choices, sign-in and double-coin rewards, lucky box, slot-machine timers,
 * clock-in results, privacy consent and new-user promos. Most dialogs go through showBottomDialog.
 * It inflates a layout into a caller-made Dialog, sizes the window and returns the root view.
 * Callers then look up child views and wire clicks before calling show(). State shared between
 * calls sits in the object's fields: the loading dialog, the coin toast and coin dialog, and the
 * countdown value and flag for the slot-machine timer. That means only one of each is tracked at a
 * time. Results reach callers through the listeners and callbacks they pass in, usually after the
 * dialog has been dismissed.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.ym.ddcy.R
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.data.CoinsEntity
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.utils.DateUtils
import com.renlabex.cms.utils.OnGdtAdListener
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.SdkAdUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import java.util.Locale

/**
 * Suppresses the lint warning for static fields that hold Context-bound objects; mLoading, toast
 * and coinsDialog are such fields and stay referenced until closeLoading or dismissCoinsDialog
 * sets them back to null.
 */
@SuppressLint("StaticFieldLeak")
object CenterDialog {
    /**
     * Read by the countdown Runnable in showSlotMachineTimerDialog to decide whether to post
     * itself again; that method sets it true on start and false when the count reaches zero or the
     * dialog is dismissed.
     */
    var isCheck = true//控制倒计时的变量标志
    /**
     * Holds the loading dialog made by the latest showLoadingDialog call; showResultLoading
     * updates it and closeLoading dismisses and clears it.
     */
    var mLoading: LoadingDialog? = null
    /**
     * Last toast shown by showCoinsDialog, kept so dismissCoinsDialog can cancel it before it
     * times out.
     */
    var toast: Toast? = null
    /**
     * Seconds left on the slot-machine countdown; it is shared object state, so every timer dialog
     * reads and decrements this same value.
     */
    var second = 0
    /**
     * True once a slot-machine countdown has finished or its dialog was dismissed.
     */
    @set:JvmName("setCheckDone")
    var check = true
    /**
     * Dialog from showNewCoinsDialog; its delayed close compares against this field to tell
     * whether a newer coin dialog has since taken its place.
     */
    var coinsDialog: Dialog? = null

     /**
      * Inflates layout into setHeadDialog, clears the decor padding and sets the window width to
      * the full screen width; only Gravity.TOP also forces full screen height, other gravities
      * keep the layout's height. animation is applied only when positive, so passing 0 leaves the
      * theme's window animation. Returns the inflated root, which callers use for findViewById and
      * click wiring before they call show().
      */
     fun showBottomDialog(layout: Int, activity: Context, setHeadDialog: Dialog, animation: Int, gravity: Int): View {
        val view = View.inflate(activity, layout, null) //加载自定义的布局文件
        setHeadDialog.setContentView(view) //自定义布局应用
        val dialogWindow = setHeadDialog.window
        dialogWindow?.setGravity(gravity)
        // The attributes object is changed and then assigned back to the window; the reassignment
        // is what pushes the new width and height to the window.
        val lp = dialogWindow!!.attributes // 获取对话框当前的参数值
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        // Screen size comes from the application context, not from the passed context.
        lp.width = PhoneUtils.getScreenWidth(AppliContext.get()) //宽度
        if (Gravity.TOP == gravity) {
            lp.height = PhoneUtils.getScreenHeight(AppliContext.get()) //高度
        }
        dialogWindow.attributes = lp
        if (animation > 0) {
            dialogWindow.setWindowAnimations(animation) //添加动画
        }
        return view
    }

    /**
     * Shows text inside the dialog_show_add_rewards layout as a long custom-view toast near the
     * screen centre; a null text leaves the number view empty because setText treats null as
     * empty.
     */
    fun showAddRewardsView(context: Activity, text: String?) {
        var view: View? = null
        val inflater = context.layoutInflater

        if (inflater != null) {
            view = inflater.inflate(R.layout.dialog_show_add_rewards, null)
        }
        if (view != null) {
            val dialogCoinsNum = view.findViewById<TextView>(R.id.novel_id_dialog_coins_num)
            dialogCoinsNum?.text = text
        }

        val toast = Toast(context)
        // With CENTER gravity the 12 and 20 offsets are pixel shifts away from the exact centre.
        toast.setGravity(Gravity.CENTER, 12, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    /**
     * Same toast pattern as showAddRewardsView but with the pop_filter layout and no text filled
     * in.
     */
    fun showAddGuidanceView(context: Activity) {
        var view: View? = null
        val inflater = context.layoutInflater

        if (inflater != null) {
            view = inflater.inflate(R.layout.pop_filter, null)
        }

        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 12, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    /**
     * 显示版本升级窗口
     */
    fun showDialogUpdateVersion(
        activity: Activity,
        title: String,
        desc: String,
        isCancel: Boolean,
        isShowLoginDialog: Boolean = false,
        listener: View.OnClickListener
    ) {
        // Skips the whole dialog when the activity is already finishing or destroyed, since
        // showing a dialog needs a live window.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_update_viersion, activity, exitDialog,
            0, Gravity.CENTER
        )
        // In the cancelable case a tap anywhere on the inflated root closes the dialog as well as
        // outside taps; the back key can cancel in both branches because setCancelable is never
        // set false here.
        if (isCancel) {
            exitDialog.setCanceledOnTouchOutside(true)
            view?.setOnClickListener { exitDialog.dismiss() }
            exitDialog.setOnDismissListener {
            }
        } else {
            exitDialog.setCanceledOnTouchOutside(false)
        }

        val tvTitle =
            view.findViewById<View>(R.id.id_dialog_update_version_title) as TextView
        tvTitle.text = title
        val tvDesc =
            view.findViewById<View>(R.id.id_dialog_update_version_desc) as TextView
        tvDesc.text = desc
        val tvBtn = view.findViewById<TextView>(R.id.id_dialog_update_version_btn)
        // The button does not dismiss the dialog; listener receives the button view and decides
        // whether the dialog should close.
        tvBtn.setOnClickListener(listener)
        exitDialog.show()
    }

    /**
     * 显示加载框，可自定义加载文本
     */
    fun showLoadingDialog(activity: Activity?, text: String) {
        // Creates the dialog with the default wait text and then swaps in the caller's text
        // through setLoading; a null or finishing activity returns without touching mLoading.
        if (activity == null || activity.isFinishing)
            return
        mLoading =
            LoadingDialog.getLoadingDialog(
                activity,
                AppliContext.get().getString(R.string.wait_ing),
                false,
                false
            )
        mLoading?.setLoading(text)
        mLoading?.show()
    }

    /**
     * 显示加载结果框
     */
    fun showResultLoading(isPaySuc: Boolean, text: String, duration: Int) {
        // Does nothing when no loading dialog is tracked, for example after closeLoading has
        // already run.
        mLoading?.setResult(isPaySuc, text, duration)
    }

    /**
     *关闭加载框
     */
    fun closeLoading() {
        // Dismisses first and then clears the field, so a later showResultLoading or closeLoading
        // call is a no-op.
        mLoading?.dismiss()
        mLoading = null
    }

    /**
     * 显示书籍支付窗口
     */
    fun showPayBookDialog(activity: Activity, bookid: String?, listener: View.OnClickListener) {
        // The money option uses a monthly card cached as a serialized string in settings; it is
        // parsed with Utils.str2Obj only when that string is non-empty, otherwise monthlyEntity
        // stays null.
        val payMonthly = SettingPreference.getPayMonthly()
        var monthlyEntity: MemberCenterCardEntity? = null
        if (!TextUtils.isEmpty(payMonthly)) {
            monthlyEntity =
                Utils.str2Obj(
                    payMonthly,
                    MemberCenterCardEntity::class.java
                ) as MemberCenterCardEntity
        }
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_layout_pay_book_view,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        exitDialog.setCanceledOnTouchOutside(true)
        //金额支付
        view.findViewById<TextView>(R.id.id_money_pay).also {
            it.text = "支付${monthlyEntity?.nowPrice}元"
            // Does nothing without a stored monthly card. Still requires a stored username, a
            // stored password and a card id, because the !! operators below throw if one is missing.
            it.setOnClickListener {
                if (monthlyEntity == null) return@setOnClickListener
                // The statistics event is recorded before the payment call starts, so it is
                // counted whatever premiumPay does afterwards.
                MobileStatistics.onEventSDKPay(1,69)
                val ctx = activity
                val username = SettingPreference.getUsername()
                val password = SettingPreference.getPassword()
                ComPay.premiumPay(
                    ctx,
                    username!!,
                    password!!,
                    monthlyEntity?.id!!.toString(),
                    monthlyEntity.pageType,
                    "1",
                    SettingPreference.getUserDdcy()?.id,
                    monthlyEntity.nowPrice,
                    monthlyEntity.nowPrice,
                    bookid,
                    false,
                    false, -1
                )
                // The dialog closes only after premiumPay has returned.
                exitDialog.dismiss()
            }
        }
        //金币支付
        val coinsData = SettingPreference.getCoinsData()
        var coinEntity: CoinsEntity? = null
        if (!TextUtils.isEmpty(coinsData)) {
            coinEntity = Utils.str2Obj(coinsData, CoinsEntity::class.java) as CoinsEntity
        }
        view.findViewById<TextView>(R.id.id_coin_pay)?.also {
            it.text = "${coinEntity?.coins}金币兑换"
            it.setOnClickListener {
                exitDialog.dismiss()
                listener.onClick(null)
            }
        }
        exitDialog.show()
    }

    /**
     * 显示添加到书架的dialog
     */
    fun showAddBookshelvesDialog(activity: Activity, listener: View.OnClickListener) {
        // Tapping outside or pressing back closes the dialog without calling listener, so the
        // caller only hears about the two button presses.
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_readbook_add_bookshelves,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )

        // Both buttons pass the clicked view; the listener tells them apart by its id.
        view.findViewById<TextView>(R.id.id_dialog_readbook_no_add)
            .setOnClickListener {
                exitDialog.dismiss()
                listener.onClick(it)
            }
        view.findViewById<TextView>(R.id.id_dialog_readbook_add)
            .setOnClickListener {
                exitDialog.dismiss()
                listener.onClick(it)
            }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * 显示金币弹窗
     */
    fun showCoinsDialog(context: Activity, rewardCoins: String) {
        // Shows rewardCoins in a custom-view toast with the default position and duration, and
        // stores it in toast so dismissCoinsDialog can cancel it; a later call overwrites the
        // stored reference.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_local_coins, null)
        val textCoins = view?.findViewById<TextView>(R.id.id_dialog_coins_num)
        textCoins?.text = rewardCoins
        toast = Toast(context)
        toast?.view = view
        toast?.show()
    }

    /**
     * Closes both the coin dialog and the coin toast and clears both fields, so calling it a
     * second time does nothing.
     */
    fun dismissCoinsDialog() {
        coinsDialog?.dismiss()
        coinsDialog = null
        if (toast != null) {
            toast?.cancel()
            toast = null
        }
    }

    /**
     * 显示金币兑换红包成功dialog
     */
    fun showDialogChangeCoinsSuc(activity: Activity, cash: Float?, coins: Int?) {
        // Success notice that closes on any tap on its content; for cash 1.5f and coins 100 the
        // texts read 1.5 and 100金币成功兑换.
        val exitDialog =
            Dialog(activity, R.style.CenterCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_change_coins_suc,
            activity,
            exitDialog,
            0,
            Gravity.CENTER
        )
        view?.setOnClickListener {
            exitDialog.dismiss()
        }
        val tvCash = view.findViewById<View>(R.id.id_dialog_change_coins_suc_cash) as TextView
        tvCash.setText(cash.toString())
        val tvText = view.findViewById<View>(R.id.id_dialog_change_coins_text) as TextView
        tvText.setText("${coins}金币成功兑换")
        exitDialog.show()
    }

    /**
     * 显示会员支付的窗口
     */
    fun showConinPayDialog(activity: Activity?, listener: View.OnClickListener) {
        // A null activity returns at once. Cancel only dismisses; confirm dismisses first and then
        // passes the confirm view to listener, so the callback runs after the dialog is gone.
        if (activity == null) {
            return
        }
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_member_pay,
            activity, exitDialog, 0, Gravity.CENTER
        )

        view.findViewById<TextView>(R.id.id_dialog_coin_pay_cancel)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        view.findViewById<TextView>(R.id.id_dialog_coin_pay_confirm)
            .setOnClickListener {
                exitDialog.dismiss()
                listener.onClick(it)
            }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * 显示小说金币弹窗提示
     */
    fun showNovelConinDialog(activity: Activity?) {
        // Information-only dialog whose description comes from Constant.novel_read_award_desc; it
        // has no callback, and cancel, outside taps and back all just close it.
        if (activity == null) {
            return
        }
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_novel_coins,
            activity, exitDialog, 0, Gravity.CENTER
        )

        view.findViewById<TextView>(R.id.id_dialog_novel_coins_cancel)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        val tvText = view.findViewById<View>(R.id.id_dialog_novel_coins_desc) as TextView
        tvText.text = Constant.novel_read_award_desc
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Login prompt built from three remote images in Constant.first_login_img: index 0 fills the
     * main image, 1 the image logged as the WeChat login and 2 the phone image. A null list counts
     * as length 0. Each image is loaded as a bitmap through Glide with the application context, so
     * the images fill in whenever their downloads finish, which can be after the dialog is already
     * showing.
     */
    fun showLoginDialog(activity: Activity?, callback: AdCallback<String>) {
        if (activity == null) {
            return
        }
        val firstLoginImgLength = Constant.first_login_img?.size ?: 0

        // 需要三张图片：登录图、微信登录、手机登录
        if (firstLoginImgLength < 3) {
            return
        }
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_red_coins_layout,
            activity, exitDialog, 0, Gravity.CENTER
        )
        val tvText = view?.findViewById<ImageView>(R.id.id_dialog_login_image)
        val wechatText = view?.findViewById<ImageView>(R.id.id_dialog_login_wechat)
        val phoneLogin = view?.findViewById<ImageView>(R.id.id_dialog_login_phone)

        Glide.with(AppliContext.get()).asBitmap()
            .load(Constant.first_login_img!![0])
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    tvText?.setImageBitmap(resource)
                }
            })
        Glide.with(AppliContext.get())
            .asBitmap()
            .load(Constant.first_login_img?.get(1))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    wechatText?.setImageBitmap(resource)
                }
            })
        Glide.with(AppliContext.get())
            .asBitmap()
            .load(Constant.first_login_img?.get(2))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    phoneLogin?.setImageBitmap(resource)
                }
            })
        // The phone image only closes the dialog; it neither logs an event nor calls callback.
        phoneLogin!!.setOnClickListener {
            exitDialog.dismiss()
        }
        // The only path that calls callback: it logs two events, closes the dialog, then passes an
        // empty string.
        wechatText!!.setOnClickListener {
            AdUpload.upDDCYGenreByLog("RegistOK&registDDCYbyWX&");
            MobileStatistics.event("wechat_login")
            exitDialog.dismiss()
            callback.onCallback("")
        }
        // A tap on the root outside the images logs a different event string and closes without
        // calling callback.
        view.setOnClickListener {
            AdUpload.upDDCYGenreByLog("RegistOK&Cacancel&");
            exitDialog.dismiss()
        }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Shows one ad image from data. The impression is reported and the ad date saved as soon as
     * the dialog is built, before the image has loaded. A tap on the image reports a click and
     * closes, while the close icon only closes. data.images must hold at least one entry, because
     * its first item is read with !!.
     */
    fun showNewsDetailsAd(activity: Activity, data: NewsEntity) {
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_news_details_ad,
            activity, exitDialog, 0, Gravity.CENTER
        )
        val adImg = view.findViewById<ImageView>(R.id.id_dialog_news_details_ad_img)
        view.findViewById<ImageView>(R.id.id_dialog_news_details_ad_close)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        adImg?.setOnClickListener {
            AdUpload.ClickEpisodes(data)
            exitDialog.dismiss()
        }
        // Returning false lets the click listener still fire after setTouchMacro has seen the
        // touch.
        adImg?.setOnTouchListener { v, event ->
            Utils.setTouchMacro(v, event, data)
            return@setOnTouchListener false
        }
        AdUpload.onAdImpression(data)
        SettingPreference.saveNewsAdDetailsDate()
        Glide.with(AppliContext.get()).load(data.images!![0]).into(adImg)
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Consent dialog: outside taps do not close it, the cancel button finishes the whole activity
     * rather than dismissing, and only the agree button dismisses and then calls listener, which
     * may be null. The back key can still cancel it, because setCancelable is left at its default.
     */
    fun showPrivacyProtocol(activity: Activity, listener: View.OnClickListener?) {
        val exitDialog =
            Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view = showBottomDialog(
            R.layout.dialog_privacy_protocol_view,
            activity, exitDialog, 0, Gravity.CENTER
        )

        val contentView = view.findViewById<TextView>(R.id.id_dialog_privacy_protocol_content)

        val cancel = view.findViewById<TextView>(R.id.cancel_button)
        cancel.setOnClickListener {
            activity.finish()
        }
        // The span offsets below index this fixed sentence: 4 to 10 covers the first bracketed
        // title together with both brackets, and 12 to 16 covers the four characters of the second
        // title without its brackets. Any edit to the sentence means recomputing all four ranges.
        val ssb = SpannableStringBuilder("查看完整《服务协议》和《隐私政策》，请您在使用前仔细阅读并了解。")
        // Each title gets its own ClickableSpan subclass; what a tap on it opens is decided inside
        // those classes.
        val ehtClick: ClickableSpan = CenterDialogShowPrivacyProtocolClickUa1()
        val yszcClick: ClickableSpan = CenterDialogShowPrivacyProtocolClickPrivat1()

        ssb.setSpan(ehtClick, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(yszcClick, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#44a1ff")), 4, 10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#44a1ff")), 12, 16,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The plain intro is appended before the spanned sentence, and the spans keep their
        // offsets relative to ssb, so the intro's length does not shift them.
        contentView.append("欢迎使用多多菜园！为了更好的保护您的隐私和个人信息安全，根据国家相关法律规定和标准更新了")
        contentView.append(ssb)
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles
        // would only be coloured.
        contentView.movementMethod = LinkMovementMethod.getInstance();

        view.findViewById<TextView>(R.id.privacy_protocol_button)
            .setOnClickListener {
                exitDialog.dismiss()
                listener?.onClick(it)
            }

        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.show()
    }

    /**
     *显示签到dialog
     */
    fun showDialogSignIn(
        activity: Activity?,
        coins: Int,
        ad: NewsEntity?,
        onClickListener: View.OnClickListener
    ) {
        if (activity == null) {
            return
        }
        // The sign-in date is saved before the dialog is built, so it is stored even if the dialog
        // never appears. onClickListener runs only from the main button; close, root taps and
        // outside taps just dismiss.
        SettingPreference.setSigninDate()

        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(R.layout.dialog_signin, activity, exitDialog, 0, Gravity.CENTER)
        val tvCoins = view.findViewById<TextView>(R.id.id_dialog_signin_coins)
        // addAdView fills the ad slot asynchronously and also installs this dialog's dismiss
        // listener; another setOnDismissListener on exitDialog would replace its ad cleanup.
        addAdView(activity, ad, exitDialog, view)
        tvCoins?.let {
            it.setText("+${coins} 金币")
        }
        view.findViewById<ImageView>(R.id.id_dialog_signin_close)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        view.findViewById<TextView>(R.id.id_dialog_signin_btn)
            .setOnClickListener {
                exitDialog.dismiss()
                onClickListener.onClick(it)
            }
        view?.setOnClickListener {
            exitDialog.dismiss()
        }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Fills the ad slot of a sign-in style layout, so the layout must contain the
     * id_dialog_signin_* views used here. ad.sid picks the source: 118 uses AdDataSupport, 141
     * uses SdkAdUtils. The cancel button always dismisses the dialog; a null ad or any other sid adds
     * nothing.
     */
    fun addAdView(activity: Activity?, ad: NewsEntity?, mDialog: Dialog, mDialogView: View) {
        val layoutAd = mDialogView.findViewById<RelativeLayout>(R.id.id_dialog_signin_ad_layout)
        val adImg = mDialogView.findViewById<ImageView>(R.id.id_dialog_signin_ad_img)
        val adTitle = mDialogView.findViewById<TextView>(R.id.id_dialog_signin_ad_title)
        val adLogo = mDialogView.findViewById<ImageView>(R.id.id_dialog_signin_ad_logo)
        val btnCancel = mDialogView.findViewById<TextView>(R.id.id_dialog_signin_cancel)
        // Set only when the second ad source delivers a view; the dismiss listener reads it at
        // dismissal, so it sees the view only if the view arrived before the dialog closed.
        var mNativeAdView: NativeExpressADView? = null
        btnCancel.setOnClickListener { mDialog.dismiss() }
        if (ad != null && ad.sid == NewsEntity.TYPE_FEED_AD) {
            AdDataSupport.getByteDanceSignDialogAd(object : AdCallback<TTFeedAd> {
                override fun onResult(code: Int, data: TTFeedAd?) {
                    // A failed load (null feed ad) leaves the slot hidden, but the code below
                    // still runs with null values.
                    val newsInfo = data?.let {
                        // newsInfo is the passed ad entity when a feed ad arrived and null when it
                        // did not; it is what gets reported for clicks and impressions, while the
                        // image and title come from the loaded feed ad itself.
                        ad
                    }
                    newsInfo?.let {
                        layoutAd.visibility = View.VISIBLE
                    }
                    if (newsInfo != null) {
                        adLogo.setImageResource(R.drawable.top_view_ad_logo_img)
                    }
                    // Index 0 is the feed ad's title and index 1 its first image.
                    val args = data?.let { listOf(it.title, it.imageList?.firstOrNull()?.imageUrl) }
                    adImg.let {
                        Glide.with(AppliContext.get()).load(args?.get(1)).into(it)
                    }
                    adTitle.text = args?.get(0)

                    layoutAd.setOnClickListener {
                        AdUpload.ClickEpisodes(newsInfo)
                    }

                    AdUpload.onAdImpression(newsInfo)
                }
            })
        } else if (ad != null && ad.sid == NewsEntity.TYPE_GDT_AD) {
            SdkAdUtils.requestSignDialogAd(1, object : OnGdtAdListener {
                override fun onSuc(data: MutableList<NativeExpressADView>?) {
                    // Only the first returned ad view is used; a null or empty list returns and
                    // leaves the slot as it was.
                    val v = data?.firstOrNull() ?: return
                    layoutAd.addView(v, FrameLayout.LayoutParams(-1, -1))
                    layoutAd.visibility = View.VISIBLE
                    // Forwards taps anywhere on the slot container to the ad view's own click
                    // handling.
                    layoutAd.setOnClickListener { v?.performClick() }
                    v?.render()
                    // Replaces the cancel handler set earlier in this method, so once an ad is
                    // showing, cancel destroys it and hides the slot before dismissing.
                    btnCancel.setOnClickListener {
                        SdkAdUtils.destroyAd(v)
                        layoutAd.visibility = View.GONE
                        mDialog.dismiss()
                    }
                    mNativeAdView = v
                }

                override fun onError() {
                }

                override fun onAdExposure() {}

                override fun onAdClick() {}
            });
        }
        // Registered on every call, including a null ad or an unknown sid; then destroyAd receives
        // whatever mNativeAdView holds at dismissal, which is null if no second-source ad arrived.
        mDialog.setOnDismissListener {
            SdkAdUtils.destroyAd(mNativeAdView)
        }
    }


    /**
     * Same flow as showDialogSignIn with the double-coins layout and no caller callback. The close
     * icon, the root and the main button each log an event string before dismissing; close and
     * root share one string and the button uses another. Outside taps close it without logging.
     */
    fun showDialogDoubleSignIn(activity: Activity?, ad: NewsEntity, coins: String) {
        if (activity == null) {
            return
        }
        SettingPreference.setSigninDate()
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_sigin_in_double_coins,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val tvCoins = view.findViewById<TextView>(R.id.id_dialog_signin_coins)
        addAdView(activity, ad, exitDialog, view)

        tvCoins?.let {
            it.setText("+${coins} 金币")
        }
        view.findViewById<ImageView>(R.id.id_dialog_signin_close)
            .setOnClickListener {
                AdUpload.upDDCYGenreByLog("doubleaward&Cacancel&");
                exitDialog.dismiss()
            }
        view.findViewById<TextView>(R.id.id_dialog_signin_btn)
            .setOnClickListener {
                AdUpload.upDDCYGenreByLog("doubleaward&CaclickGet&");
                exitDialog.dismiss()
            }
        view?.setOnClickListener {
            AdUpload.upDDCYGenreByLog("doubleaward&Cacancel&");
            exitDialog.dismiss()
        }

        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    fun showDialogDoubleDate(activity: Activity?, ad: NewsEntity?, result: CoinEntity?) {
        if (activity == null) {
            return
        }
        SettingPreference.setSigninDate()
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_date_double_coins,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val tvCoins = view.findViewById<TextView>(R.id.id_dialog_signin_coins)
        val tvTitle = view.findViewById<TextView>(R.id.id_dialog_signin_title)
        addAdView(activity, ad, exitDialog, view)

        tvTitle.setText("恭喜获得" + "${result?.coins}金币")
        tvCoins?.let {
            it.setText("${result?.availableCoins?.toString()}≈${result?.cash}元")
        }
        view.findViewById<ImageView>(R.id.id_dialog_signin_close)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        view.findViewById<TextView>(R.id.id_dialog_signin_btn)
            .setOnClickListener {
                exitDialog.dismiss()
            }
        view?.setOnClickListener {
            exitDialog.dismiss()
        }

        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Shows one of two forms chosen by coinMultiple. Above 1 it announces a multiplier card, so 3
     * gives a 3倍卡 title and a button offering a video for it. At 1 or less it shows the draw count
     * reached (limit) and the coins won, with the two text styles swapped. Back and outside taps
     * cannot close it; only the button does, calling callback first and dismissing one second
     * later.
     */
    @SuppressLint("SetTextI18n")
    fun showDialogLuckyBox(
        activity: Activity?, coins: Int, coinMultiple: Int, limit: String,
        callback: AdCallback<String>
    ) {
        if (activity == null) {
            return
        }

        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_lucky_box,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val tvTitle = view.findViewById<TextView>(R.id.id_dialog_lucky_box_title)
        val tvCoins = view.findViewById<TextView>(R.id.id_dialog_lucky_box_coins)
        val tvLookAd = view.findViewById<TextView>(R.id.id_dialog_lucky_box_btn)
        if (coinMultiple > 1) {
            tvTitle?.setText("恭喜您获得" + "${coinMultiple.toString()}倍卡！")
            tvTitle?.setTextColor(AppliContext.get().resources.getColor(R.color.color_ff2020))
            tvCoins?.setText("下次奖励翻${coinMultiple}倍")
            tvCoins?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            tvCoins?.setTextSize(15f)
            tvTitle?.setTextSize(18f)

            tvLookAd?.text = "观看视频领取${coinMultiple}倍卡"
        } else {
            tvTitle?.setText("抽奖次数达到${limit}次")
            tvCoins?.setText("奖励 $coins 金币！")
            tvTitle?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            tvCoins?.setTextColor(AppliContext.get().resources.getColor(R.color.color_ff2020))
            tvCoins?.setTextSize(18f)
            tvTitle?.setTextSize(15f)
            tvLookAd?.text = "立即领取"
        }
        tvLookAd?.setOnClickListener {
            callback.onCallback("")
            // Dismissal waits one second after callback returns; the Runnable is posted through
            // the button view, so it runs on that view's main-thread handler.
            tvLookAd.postDelayed({
                exitDialog.dismiss()
            }, 1000)
        }
        // A view's key listener only receives keys while that view has focus; setCancelable(false)
        // further down is what keeps back from cancelling the dialog.
        view?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode ==
                KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH
            ) {
                return@OnKeyListener true
            }
            false
        })
        exitDialog.setCancelable(false)
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.show()
    }

    /**
     * Asks for an invite code. The confirm button is enabled only while the trimmed text is
     * exactly 6 characters: " 12345 " trims to 5 and stays disabled, "123456" enables it. Before
     * any typing, its state is whatever the layout declares. Outside taps do not close it.
     */
    fun showDialogInviteCode(activity: Activity?, listener: AdCallback<String>) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_invite_code,
                activity,
                exitDialog, 0,
                Gravity.CENTER
            )
        view?.findViewById<TextView>(R.id.id_dialog_invite_code_cancel)!!
            .setOnClickListener {
                exitDialog.dismiss()
            }
        val sure = view?.findViewById<TextView>(R.id.id_dialog_invite_code_btn)
        val editText = view?.findViewById<EditText>(R.id.id_dialog_invite_code)

        // Posted with a 500 ms delay, so focus and the forced soft keyboard are requested after
        // show() at the end of this method has run.
        editText?.postDelayed(Runnable {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            editText.requestFocus()
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }, 500)

        //监听文本框内容改变情况
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                sure?.isEnabled = (s.toString().trim().length == 6)
            }
        })
        sure?.setOnClickListener {
            // Passes result code 0 and the trimmed code to onResult, then closes; the cancel
            // button closes without any callback.
            listener.onResult(0, editText!!.text.toString().trim())
            exitDialog.dismiss()
        }
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.show()
    }

    /**
     * Exchange confirmation that also stamps the sign-in date. It shows the daily-count text and
     * the available coins and cash. Confirm hands the activity, coins, sessionId and the dialog to
     * AdDialog.isFisrtExchangeTask and does not dismiss here, while cancel and close only dismiss.
     */
    fun showExchangeTask(
        activity: Activity?,
        description: String,
        coins: Int,
        cash: String,
        availableCoins: String,
        sessionId: String,
        callback: CallbackIncentiveVideo?
    ) {
        if (activity == null) {
            return
        }
        SettingPreference.setSigninDate()
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_exchange_limit_layout,
                activity, exitDialog, 0, Gravity.CENTER
            )

        val confirmBtn = view.findViewById<TextView>(R.id.id_dialog_exchange_confirm_btn)
        val cancelBtn = view.findViewById<TextView>(R.id.id_dialog_exchange_cancel_btn)
        val extCashStr = view.findViewById<TextView>(R.id.id_dialog_exchange_content_text)
        val close = view.findViewById<ImageView>(R.id.id_dialog_datecoins_close)

        //今日已兑换次数/总次数
        val tvExchangeContent = view.findViewById<TextView>(R.id.id_dialog_exchange_desc)
        tvExchangeContent.setText(description)

        // Only the cash part carries the colour span: availableCoins 1200 and cash 0.12 give
        // 1200≈0.12元 with just 0.12元 coloured.
        val availableCoinStr = SpannableString("${cash}元").apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8F22")), 0, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val availableCoinSSB = SpannableStringBuilder().append("${availableCoins}≈")
            .append(availableCoinStr)
        extCashStr.text = availableCoinSSB

        confirmBtn?.setOnClickListener {
            AdDialog.isFisrtExchangeTask(activity, coins, sessionId, exitDialog)
        }

        cancelBtn?.setOnClickListener {
            exitDialog.dismiss()
        }
        close?.setOnClickListener {
            exitDialog.dismiss()
        }
        view.setOnClickListener {
        }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Requests a native-task coin award keyed by the current time in milliseconds, then shows the
     * result through the overload below. Only the single-argument addCoins reacts. Null fields
     * fall back to empty text and 0 coins, so a null result shows 恭喜获得0 金币 and ≈元.
     */
    fun showDoubleDong(activity: Activity, cacllback: DialogInterface.OnDismissListener? = null) {
        AdDialog.addAdAward(System.currentTimeMillis().toString(), CoinEntity.NATIVE_TASK, "", "1",
                object : AdDialogContract.CoinsView {
                    override fun addCoins(result: CoinEntity?, entity: NewsEntity?) {}

                    override fun addCoins(result: CoinEntity?) {
                        val cash = "${result?.cash ?: ""}"
                        val coins = result?.coins ?: 0
                        showDoubleDong(activity,coins,cash,result?.availableCoins?.toString() ?: "",cacllback)
                    }
                })
    }

    /**
     * Shows the coins won and availableCoins≈cash. Only the button, back or an outside tap closes
     * it, and every dismissal, whatever caused it, is forwarded to cacllback when one is given.
     */
    fun showDoubleDong(
        activity: Activity?, coins: Int?, cash: String?, availableCoins: String?,
        cacllback: DialogInterface.OnDismissListener? = null
    ) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_double_dong_layout,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val btn = view.findViewById<TextView>(R.id.id_dialog_time_reward_double_btn)
        val cashText = view.findViewById<TextView>(R.id.id_dialog_datecoins_status)
        val valueText = view.findViewById<TextView>(R.id.id_dialog_datecoins_coin)
        valueText.text = "恭喜获得" + "$coins 金币"

        val availableCoinStr = SpannableString("${cash}元").apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8F22")), 0, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val availableCoinSSB = SpannableStringBuilder().append("${availableCoins}≈")
            .append(availableCoinStr)
        cashText.text = availableCoinSSB

        btn?.setOnClickListener {
            exitDialog.dismiss()
        }
        exitDialog.setOnDismissListener {
            cacllback?.onDismiss(it)
        }
        view.setOnClickListener {
        }
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
    }

    /**
     * Announces the number of draws won while an icon spins. Back cannot cancel it; only the close
     * icon dismisses it, and on dismissal the animation is cleared and the local reference
     * dropped.
     */
    fun showSlotMachineDialog(activity: Activity?, times: String) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_slot_machine_time,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.slot_machiner_timer_close)
        val text = view.findViewById<TextView>(R.id.dialog_slot_machine_time_)
        var iconImg = view.findViewById<ImageView>(R.id.dialog_slot_machine_time_icon_bg)

        text?.text = "恭喜获得${times} 次抽奖机会"
        close?.setOnClickListener {
            exitDialog.dismiss()
        }
        // A linear interpolator keeps the rotation speed constant, so repeated turns join without
        // easing in and out.
        val rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim)
        if (rotateAnimation != null) {
            rotateAnimation.interpolator = LinearInterpolator()
            iconImg?.startAnimation(rotateAnimation)
        } else {
            iconImg?.setAnimation(rotateAnimation)
            iconImg?.startAnimation(rotateAnimation)
        }

        exitDialog.setOnDismissListener {
            iconImg?.clearAnimation()
            iconImg = null
        }

        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * The button calls clickListener with a null view and then dismisses; the close icon only
     * dismisses. The back key is not blocked here.
     */
    fun showSlotMachineBoxDialog(activity: Activity?, clickListener: View.OnClickListener?) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_slot_machine_box,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.slot_machiner_timer_close)
        val btn = view.findViewById<TextView>(R.id.slot_machine_box_btn)
        close?.setOnClickListener { exitDialog.dismiss() }
        btn?.setOnClickListener {
            clickListener?.onClick(null)
            exitDialog.dismiss()
        }
        exitDialog.setOnDismissListener {
        }
        exitDialog.show()
    }

    /**
     * Shows an mm:ss countdown from time seconds, ticking once a second on the timer view's
     * handler. The shared second and isCheck fields drive it, so opening a new timer dialog resets
     * both for any tick still pending from an earlier one. Dismissal clears isCheck; a tick that
     * is already queued still runs once more but does not post again. Back cannot close it.
     */
    fun showSlotMachineTimerDialog(activity: Activity?, time: Int) {
        if (activity == null) {
            return
        }
        second = time
        isCheck = true
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_slot_machine_timer,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.slot_machiner_timer_close)
        val timerTxt = view.findViewById<TextView>(R.id.slot_machiner_timer_time)

        close?.setOnClickListener { exitDialog.dismiss() }
        exitDialog.setOnDismissListener {
            isCheck = false  //关闭dialog之前关闭倒计时线程
        }
        val runback = object : Runnable {
            override fun run() {
                // For time 3 the frames are 00:03, 00:02, 00:01 and 00:00; at 0, isCheck goes
                // false before the text update, so 00:00 is shown and no further tick is posted.
                if (second >= 0) { //判断一个变量使倒计时在规定时间或者满足条件时终止  
                    if (second == 0) {
                        isCheck = false
                    }
                    timerTxt.text = getTime(second.toLong())
                    // The decrement follows the display, so the value shown is always the one that
                    // was current when the tick ran.
                    second -= 1

                    if (isCheck) {
                        timerTxt.postDelayed(this, 1000)
                    }
                }
            }
        }
        // isCheck was just set true above, so the first tick is posted at once with no delay.
        if (isCheck) {
            timerTxt?.postDelayed(runback, 0)
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }


    //将秒数转化为分秒  
    fun getTime(cnt: Long): String {
        // Prints only minutes within the hour and seconds, two digits each: 125 seconds gives
        // 02:05, and 3725 seconds also gives 02:05 because the hour is not part of the output.
        // Locale.CHINA keeps the digits ASCII whatever the device locale is.
        val hour = cnt / 3600
        val min = cnt % 3600 / 60
        val second = cnt % 60
        val str = String.format(Locale.CHINA, "%02d:%02d", min, second)
        return str
    }

    /**
     * 抽奖机会规则
     */
    fun showActivityRulesDialog(activity: Activity?) {
        // Rules panel closed only by its close icon; setCancelable(false) blocks both back and
        // outside taps.
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_slot_activity_rule,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.slot_activity_rule_close_img)

        close?.setOnClickListener { exitDialog.dismiss() }
        view?.setOnClickListener {
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Confirms joining the named challenge round. The three day labels come from
     * DateUtils.getOldDate: offset 0 tagged as today, offset 1 with the clock-in window
     * clockInStart-clockInEnd on a new line, and offset 1 again tagged as tomorrow. The text views
     * are read with !!, so the layout must contain them. The confirm button, for example 领取200金币
     * with coins 200, only dismisses.
     */
    fun showActivityJoinSuc(
        activity: Activity?,
        name: String,
        clockInStart: String,
        clockInEnd: String,
        coins: Int?
    ) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_activity_suc,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val title = view?.findViewById<TextView>(R.id.id_dialog_activity_suc_title)
        val confirm = view?.findViewById<TextView>(R.id.id_dialog_activity_suc_btn)
        val icon2Text = view?.findViewById<TextView>(R.id.id_dialog_activity_suc_icon_2_text)
        val icon1Text = view?.findViewById<TextView>(R.id.id_dialog_activity_suc_icon_1_text)
        val icon3Text = view?.findViewById<TextView>(R.id.id_dialog_activity_suc_icon_3_text)

        title!!.text = "成功报名${name}期挑战赛"
        confirm?.text = "领取${coins}金币"
        icon2Text!!.text =
            DateUtils.getOldDate(1) + "\n(" + clockInStart + "-" + clockInEnd + ")"
        icon1Text!!.text =
            DateUtils.getOldDate(0) + "(今天)"
        icon3Text!!.text =
            DateUtils.getOldDate(1) + "(明天)"
        confirm?.setOnClickListener {
            exitDialog.dismiss()
        }

        exitDialog.setOnDismissListener {
        }

        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Shows the round name with a 期 suffix and the day count; a null day leaves the day field
     * empty, because day?.toString() yields null and setText treats null as empty. Both buttons
     * only dismiss, and back cannot close it.
     */
    fun showClockInSuc(activity: Activity?, name: String, day: Int?) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_clock_in_suc,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val dateTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_suc_date)
        val contextTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_suc_btn)
        val dayTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_suc_day)
        val close = view?.findViewById<ImageView>(R.id.id_dialog_clock_in_suc_close)

        dateTxt!!.text = name + "期"
        dayTxt!!.text = day?.toString()
        contextTxt?.setOnClickListener {
            exitDialog.dismiss()
        }
        close?.setOnClickListener {
            exitDialog.dismiss()
        }

        exitDialog.setOnDismissListener {
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Failure notice for the named round, for example name 12 shows 12期未打卡; both buttons only
     * dismiss and back cannot close it.
     */
    fun showClockInFail(activity: Activity?, name: String) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_clock_in_fail,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val dateTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_fail_date)
        val contextTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_fail_btn)
        val close = view?.findViewById<ImageView>(R.id.id_dialog_clock_in_fail_close)

        dateTxt!!.text = name + "期未打卡"
        contextTxt?.setOnClickListener {
            exitDialog.dismiss()
        }
        close?.setOnClickListener {
            exitDialog.dismiss()
        }

        exitDialog.setOnDismissListener {
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Shows the round name and coins, so name 12 and coins 300 give 12期 and 300. Both buttons only
     * dismiss and back cannot close it.
     */
    fun showClockInCoins(activity: Activity?, name: String?, coins: String?) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_clock_in_coins,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val dateTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_coins_date)
        val contextTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_coins_btn)
        val coinsTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_coins_value)
        val close = view?.findViewById<ImageView>(R.id.id_dialog_clock_in_coins_close)

        dateTxt!!.text = name + "期"
        coinsTxt!!.text = coins.toString()
        contextTxt?.setOnClickListener {
            exitDialog.dismiss()
        }
        close?.setOnClickListener {
            exitDialog.dismiss()
        }

        exitDialog.setOnDismissListener {
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Explains the prize-pool formula and the next-day window: value 10 shows 奖金池=参与人数x10金币, and
     * times 07:00 and 09:00 give the window 07:00-09:00.
     */
    fun showClockInRule(
        activity: Activity?,
        clockInStart: String,
        clockInEnd: String,
        value: String
    ) {
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_clock_in_rule,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val coinsTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_rule_coins)
        val dateTxt = view?.findViewById<TextView>(R.id.id_dialog_clock_in_rule_date)
        val close = view?.findViewById<ImageView>(R.id.id_dialog_clock_in_rule_close)
        val btn = view?.findViewById<TextView>(R.id.id_dialog_clock_in_rule_btn)

        coinsTxt!!.text = "奖金池=参与人数x" + value + "金币"
        dateTxt!!.text = "次日打卡时间 ${clockInStart}-${clockInEnd}"

        close?.setOnClickListener {
            exitDialog.dismiss()
        }
        btn?.setOnClickListener {
            exitDialog.dismiss()
        }
        exitDialog.setOnDismissListener {
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Sets Constant.isDialogActivity to 1 before building the dialog; nothing in this method
     * resets it. The view held as changeBtn calls callBack with a null view and then finishes the
     * activity, while the close icon and the view held as cancelBtn only dismiss.
     */
    fun showSignOutDialog(activity: Activity, callBack: View.OnClickListener) {
        Constant.isDialogActivity = 1
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_sign_out_layout,
                activity, exitDialog, 0, Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.dialog_scratch_dialog_close_img)
        val cancelBtn = view.findViewById<TextView>(R.id.dialog_scratch_dialog_bg)
        val changeBtn = view.findViewById<TextView>(R.id.dialog_scratch_dialog_cancel)

        close?.setOnClickListener { exitDialog.dismiss() }
        cancelBtn?.setOnClickListener {
            exitDialog.dismiss()
        }
        changeBtn?.setOnClickListener {
            callBack.onClick(null)
            activity.finish()
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }


    /**
     * 显示新的领取金币提示
     */
    fun showNewCoinsDialog(context: Activity, rewardCoins: Int): Dialog? {
        // Shows a short coin notice with no dim behind it that closes itself after 2 s. The new
        // dialog replaces any earlier one in coinsDialog.
        coinsDialog = Dialog(context, R.style.CenterCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_coins,
                context,
                coinsDialog!!,
                0,
                Gravity.CENTER
            )
        val textCoins: TextView = view!!.findViewById<View>(R.id.id_dialog_coins_num) as TextView
        coinsDialog?.window?.setDimAmount(0f)
        textCoins.text = rewardCoins.toString()
        // The delayed close captures this particular dialog, so it can later tell whether
        // coinsDialog still points to it.
        val dialog = coinsDialog
        textCoins.postDelayed({
            closeLoading()
            if (!context.isDestroyed && !context.isFinishing) {
                // If no newer coin dialog has taken the field, dismissCoinsDialog closes it and
                // clears the shared dialog and toast; otherwise only this dialog is dismissed, and
                // the newer notice and its state stay intact. Any loading dialog is closed first
                // in both cases, and nothing runs if the activity is already gone.
                if (coinsDialog === dialog) {
                    dismissCoinsDialog()
                } else {
                    dialog?.dismiss()
                }
            }
        }, 2000)
        // show() is skipped for a finishing or destroyed activity, and any exception it throws is
        // swallowed; the dialog is returned either way.
        try {
            if (!context.isDestroyed && !context.isFinishing) {
                coinsDialog?.show()
            }
        } catch (e: java.lang.Exception) {
        }
        return coinsDialog
    }

    //显示阅读金额reward_value
    fun showDialogReadCoins(
        activity: Activity?,
        coins: Int,
        value: String,
        onClickListener: View.OnClickListener
    ) {
        // value is the remaining count as text, and only the exact string 0 counts as done. That
        // switches the texts to the cash-out state and makes the button call onClickListener after
        // dismissing. For value 3 the description reads 再赚3次金币即可提现 with 3次 coloured, and the
        // button only dismisses. Back cannot close it.
        if (activity == null) {
            return
        }
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_read_coins,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.id_dialog_read_coins_close)
        val descTxt = view.findViewById<TextView>(R.id.id_dialog_read_coins_desc)
        val coinsTxt = view.findViewById<TextView>(R.id.id_dialog_read_coins_value)
        val btn = view.findViewById<TextView>(R.id.id_dialog_read_coins_btn)

        coinsTxt?.text = "+${coins}金币"
        if (TextUtils.equals(value, "0")) {
            descTxt?.text = "恭喜您，任务达成"
            btn?.text = "立即提现"
        } else {
            btn?.text = "继续赚"
            descTxt?.text =
                Html.fromHtml("再赚<font color=\"#FF6B6B\">" + value + "次</font>金币即可提现")
        }

        close?.setOnClickListener {
            exitDialog.dismiss()
        }
        btn.setOnClickListener {
            exitDialog.dismiss()
            if (TextUtils.equals(value, "0")) {
                onClickListener.onClick(it)
            }
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    //"提现到账失败"
    fun showWithdrawFailDialog(
        activity: Activity?,
        string: String
    ) {
        // Shows string as the failure message; close and the button only dismiss, and back cannot
        // close it.
        if (activity == null) {
            return
        }
        Log.d("qbs", "url")
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_withdraw_fail,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val close = view.findViewById<ImageView>(R.id.id_dialog_withdraw_fail_close)
        val descTxt = view.findViewById<TextView>(R.id.id_dialog_withdraw_fail_desc)
        val btn = view.findViewById<ImageView>(R.id.id_dialog_withdraw_fail_btn)

        descTxt?.text =
            string

        close?.setOnClickListener {
            exitDialog.dismiss()
        }
        btn?.setOnClickListener {
            exitDialog.dismiss()
        }
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Shows a promo image loaded from url and returns without a dialog when url is empty. It sets
     * Constant.isNewUserDialog to 1. The close icon is made visible after a 2 s delay. For one
     * specific version type, when a stored newbie ad record exists, that reveal, the close tap and
     * the image tap each report a statistics event with the parsed record.
     */
    fun showNewUserDialog(
        activity: Activity?,
        url: String,
        cacllback: View.OnClickListener?,
        closeCacllback: View.OnClickListener?
    ) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return
        }
        Constant.isNewUserDialog = 1
        Log.d("qbs", "url" + url)
        val exitDialog = Dialog(activity, R.style.UpdateVersionCompatDialogTheme)
        val view =
            showBottomDialog(
                R.layout.dialog_new_user_layout,
                activity,
                exitDialog,
                0,
                Gravity.CENTER
            )
        val closeImg = view?.findViewById<ImageView>(R.id.id_dialog_new_user_close_img)
        // The main image view is required; the !! throws if the layout lacks it.
        val image = view?.findViewById<ImageView>(R.id.id_dialog_new_user_img)!!
        Glide.with(AppliContext.get()).load(url).into(image)
        closeImg?.postDelayed(Runnable {
            closeImg.visibility = View.VISIBLE
            // Reports only while AdDialog.isFristStart is true and clears it here, so later
            // dialogs report this event only if something sets the flag again.
            if (AdDialog.isFristStart) {
                AdDialog.isFristStart = false

                if (AppliContext.get()
                        .getVersionType() == "yunli" && !TextUtils.isEmpty(SettingPreference.getAdPushData("newbie"))
                ) {
                    val adPushCode = SettingPreference.getAdPushData("newbie")
                    val data = Utils.str2Obj(adPushCode, NewsEntity::class.java) as NewsEntity
                    MobileStatistics.onEventAdPosition("newuser", data)
                }
            }
        }, 2000)
        closeImg?.setOnClickListener {
            // closeCacllback receives the promo image view, not the close icon, and runs before
            // the dialog is dismissed.
            closeCacllback?.onClick(image)
            exitDialog.dismiss()

            if (AppliContext.get()
                    .getVersionType() == "yunli" && !TextUtils.isEmpty(SettingPreference.getAdPushData("newbie"))
            ) {
                val adPushCode = SettingPreference.getAdPushData("newbie")
                val data = Utils.str2Obj(adPushCode, NewsEntity::class.java) as NewsEntity
                MobileStatistics.onEventAdPositionClick("newuser", "close", data)
            }
        }
        val layout = view?.findViewById<RelativeLayout>(R.id.id_dialog_new_user_layout)
        // Alpha 127 out of 255 makes the layout's background drawable roughly half transparent.
        layout?.background?.alpha = 127
        view.setOnClickListener {
        }
        image?.setOnClickListener {
            // cacllback runs before dismissal and receives the clicked image view.
            cacllback?.onClick(it)
            exitDialog.dismiss()
            if (AppliContext.get()
                    .getVersionType() == "yunli" && !TextUtils.isEmpty(SettingPreference.getAdPushData("newbie"))
            ) {
                val adPushCode = SettingPreference.getAdPushData("newbie")
                val data = Utils.str2Obj(adPushCode, NewsEntity::class.java) as NewsEntity
                MobileStatistics.onEventAdPositionClick("newuser", "go", data)
            }
        }

        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()

    }
}
