/*
 * Drives the account page of the app: coin totals, avatar and name, invite code, membership text
 * and one ad slot. init builds the presenter and the clipboard handle, and lazyLoad (visible and
 * initialised) then asks for read time, fresh user info and an ad. The presenter reports back
 * through updataUserInfoSuc/Faild and upDataAds. Both user callbacks redraw from the user cached
 * in SettingPreference, so a failed request still shows the last stored data. onResume after a
 * pause asks for user info again, and onDestroyView releases the presenter and any express ad
 * view.
 */
package com.ym.ddcy.page.user.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.activity.FeedBackActivity
import com.ym.ddcy.page.user.activity.SettingMoreActivity
import com.ym.ddcy.page.user.activity.SettingUserDataActivity
import com.ym.ddcy.page.user.contract.UserContract
import com.ym.ddcy.page.user.presenter.UserPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.ReadTimeEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.GlideConfig
import com.renlabex.cms.utils.OnGdtAdListener
import com.renlabex.cms.utils.SdkAdUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_new_user.*

class UserFragment : BaseFragment(),UserContract.View {


    // Set by onPause and cleared by onResume, so a refresh happens only when the page comes back
    // from a pause and not on the first resume, which lazyLoad already covers.
    private var isPause:Boolean = false
    // Stays null if the clipboard service lookup returns null; getCacheData then copies nothing
    // but still shows its toast.
    private var cm:ClipboardManager?=null
    // Created in init; every network request and the invite code binding go through it, and
    // onDestroyView calls its destory.
    var mUserPresenter:UserContract.Presenter?=null
    // Holds the express ad view shown now, so a later load or onDestroyView can destroy it before
    // it is dropped.
    private var mNativeExpressADView: NativeExpressADView? = null

    // Listeners are wired before the presenter exists; none of them uses the presenter until a
    // click, so this order is enough.
    override fun init(view: View) {
        initListener()
        mUserPresenter = UserPresenter(this)
        cm = AppliContext.get()?.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager?
    }

    private fun initListener() {
        id_fragment_user_setting_back?.setOnClickListener {
            activity?.finish()
        }

        id_fragment_user_setting_layout?.setOnClickListener {
            val intent = Intent(context, SettingMoreActivity::class.java)
            startActivity(intent)

        }

        user_member_my_totalCoins_layout?.setOnClickListener {
            // From the main activity this opens the withdraw page; from any other host it just
            // closes the host activity. The exchange button below does the same.
            if (activity is ZXMainActivity) JumpUtils.withdrawJump() else activity?.finish()

        }

        user_member_my_todayCoins_layout?.setOnClickListener(TodayCoinsClickListener)

        user_member_body_data?.setOnClickListener(BodyDataClickListener)

        id_fragment_user_feedback_layout?.setOnClickListener(FeedbackClickListener)

        user_member_coins_team?.setOnClickListener(CoinsTeamClickListener)

        user_member_coins_mingxi?.setOnClickListener(CoinsDetailClickListener)

        id_fragment_user_un_login?.setOnClickListener(UnLoginClickListener)

        id_fragment_user_invite_code_copy?.setOnClickListener {
            val userInfoData = SettingPreference.getUserInfoData()
            // Reads the invite code at click time from the stored user, not from the one last
            // drawn, so it picks up updates made since the last redraw.
            getCacheData(userInfoData?.invite_code)

        }

        id_fragment_user_member_text?.setOnClickListener(MemberTextClickListener)

        id_fragment_user_invite_img?.setOnClickListener(InviteImgClickListener)

        id_fragment_user_name?.setOnClickListener(NameClickListener)

        id_fragment_user_icon?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                val intent = Intent(context, SettingUserDataActivity::class.java)
                startActivity(intent)
            }
        }

        user_member_coins_exchange?.setOnClickListener {
            if (activity is ZXMainActivity) JumpUtils.withdrawJump() else activity?.finish()
        }

        id_fragment_user_member_center?.setOnClickListener { JumpUtils.intentMemberCenterActivty() }

        user_my_achievement_icon?.setOnClickListener(AchievementClickListener)

        SettingPreference.getUserInfoData()

    }

    override fun bindInviteCodeSuc() {
        // Hides the layout but keeps its space (INVISIBLE, not GONE), and removes the click
        // handler so a hidden layout can't reopen the dialog.
        id_fragment_user_invite_code_layout?.visibility=View.INVISIBLE
        id_fragment_user_invite_code_layout?.setOnClickListener(null)
    }

    /**
     * 复制数据
     */
    fun getCacheData(copyText: String?) {
        // A null invite code sets null clip text; the toast is shown either way.
        cm?.text=copyText
        Utils.showToast(mActivity, "邀请码已复制到粘贴板")
    }

    /**
     * 更新用户信息
     */
    private fun updateUserData(){
        mUserPresenter?.requestUserInfo()
    }

    override fun data() {
        super.data()
        // Reports the fragment as visible to the user once the base data step has run.
        setUserVisibleHint(true)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Both flags must hold, so a fragment that is created but not shown loads nothing here.
        if (isVisible&&isInitial){
            getReadTime()
            updateUserData()
            mUserPresenter?.getAds()
            Log.d("userfragment","lazyLoad")
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers the return from a page opened by one of the clicks above, where coins or profile
        // may have changed.
        if (isPause){
            updateUserData()
        }
        isPause=false
    }

    override fun onPause() {
        super.onPause()
        isPause=true
    }
    override fun layoutID()=R.layout.fragment_new_user

    /** 今日金币点击监听 */
    private object TodayCoinsClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            //金币小屋
            if (JumpUtils.isLogin()) {
                // The same coin URL as the detail listener, with type=1 added as a query
                // parameter.
                JumpUtils.intentWelfareCenterActivity(SettingPreference.getCoinUrl() + "?type=1","")
            }
        }
    }
    private  object BodyDataClickListener: View.OnClickListener{
        override fun onClick(view: View?) {
            //身体数据
            if (JumpUtils.isLogin()) {
                JumpUtils.jumpStepSettingsActivity()
            }
        }
    }
    private object FeedbackClickListener : View.OnClickListener {

        override fun onClick(view: View?) {

            //意见反馈
            val intent = Intent(AppliContext.get(), FeedBackActivity::class.java)
            // The intent is started from the application context, not an activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppliContext.get().startActivity(intent)
        }
    }
    private object CoinsTeamClickListener : View.OnClickListener {

        override fun onClick(view: View?) {

            //我的金币团队
            if (JumpUtils.isLogin()) {
                JumpUtils.h5Jump("我的团队", Constant.team_url)
            }
        }
    }
    private object CoinsDetailClickListener : View.OnClickListener {

        override fun onClick(view: View?) {

            //金币详情页面
            if (JumpUtils.isLogin()) {
                JumpUtils.intentWelfareCenterActivity(SettingPreference.getCoinUrl(),"")
            }

        }
    }
    /**
     * 未登录时用户头像跳转点
     */
    private object UnLoginClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            JumpUtils.isLogin(true)
        }
    }

    /**
     * 用户名点击监听
     */
    private object NameClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            JumpUtils.isLogin()
        }
    }

    /**
     * 邀请好友点击监听
     */
    private object MemberTextClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (JumpUtils.isLogin()) {
                val userInfoData = SettingPreference.getUserInfoData()
                val tourist=userInfoData?.isTourist()
                // A null stored user gives a null tourist value, which is not 1, so it goes to the
                // invite page instead of login.
                if (tourist!=1) {
                    JumpUtils.h5Jump("邀请好友", Constant.Param.inviteUrl)
                }else{
                    JumpUtils.jumpLogin()
                }
            }
        }
    }

    /**
     * 邀请好友点击监听
     */
    private object InviteImgClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (JumpUtils.isLogin()) {
                JumpUtils.h5Jump("邀请好友", Constant.Param.inviteUrl)
            }

        }
    }
    /**
     * 成就点击监听
     */
    private object AchievementClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (JumpUtils.isLogin()) {
                // Opens the page with an empty title and records the click event after it.
                JumpUtils.h5Jump("", Constant.Param.achievementUrl)
                EventUtils.onEvent("chengjiudiantang_click")
            }
        }
    }

    /**
     * 获取阅读时长
     */
    private fun getReadTime() {
        // observableIO2Main runs the request off the main thread and delivers the result on it, so
        // the callbacks may touch views.
        ApiClient.userApi.getReadTime()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<ReadTimeEntity>() {


                    override fun onSuccess(result: ReadTimeEntity?) {
                        // Integer division by 60 with 0 when the result or total is null; for
                        // example a total of 7260 gives 121.
                        val minute = (result?.total ?: 0) / 60
                        if (minute > 0 && minute >= 60) {
                            val hour = minute / 60
                        }

                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {


                    }
                })
    }


    // Success and failure both redraw, because updataUserView reads the stored user rather than a
    // response.
    override fun updataUserInfoSuc() {
        Log.d("qbs", "updataUserInfoSuc")
        updataUserView()
    }

    override fun updataUserInfoFaild() {
        Log.d("qbs", "updataUserInfoFaild")
        updataUserView()
    }
    fun updataUserView() {
        // Sign view, login view and membership text are all drawn from the same snapshot.
        val user = SettingPreference.getUserInfoData()
        updateSignView(user)
        updateLoginView(user)
        isMember(user)
    }
    fun updateSignView(user: UserInfoEntity?) {
        user?.isSignIn()
    }

    fun updateLoginView(user: UserInfoEntity?) {
        if (user != null) {
            Log.d("qbs", "user != null")
            // Today's coins are passed as returned by getTodayCoins, while available coins are
            // first concatenated to an empty string to turn them into text.
            user_member_my_todayCoins?.setText(user.getTodayCoins())
            user_member_my_totalCoins?.setText("" + user.getAvailCoins())
            // A null avatar URL becomes an empty string; a failed load shows user_default_icon,
            // and each image is cut to a circle.
            Glide.with(AppliContext.get()).load(user.headimgurl?:"").apply(RequestOptions().transform(CircleCrop()).error(R.drawable.user_default_icon)).into(id_fragment_user_icon)
            // Shows a cash estimate only from 1000 coins up. For example 12345 coins gives 12345 /
            // 10000 = 1.2345, rounded down to "1.2", shown as "约1.2元"; 1000 coins shows "约0.1元".
            if ((user.availCoins?:0) >= 1000) {
                val df = DecimalFormat("0.0")
                df.roundingMode = RoundingMode.DOWN
                id_fragment_user_cash_value?.setText("约" + df.format((user.availCoins ?: 0) / 10000.0f).toString() + "元")

                id_fragment_user_cash_value?.setVisibility(View.VISIBLE)
            } else {
                id_fragment_user_cash_value?.setVisibility(View.INVISIBLE)
            }
            // 是否为游客
            if (user.isTourist()==1) {
                id_fragment_user_member_text?.setText("点击登录")
                id_fragment_user_invite_code_copy?.setVisibility(View.GONE)
            }else{
                id_fragment_user_member_text?.setText(String.format("我的邀请码：%s", user.invite_code))
                id_fragment_user_invite_code_copy?.setVisibility(View.VISIBLE)
            }
            id_fragment_user_member_text?.setVisibility(View.VISIBLE)
            id_fragment_user_name?.setText(user.getNickname() ?: "")
            id_fragment_user_name?.setVisibility(View.VISIBLE)
            // The logged-out avatar target is hidden whenever a user record exists, and it is
            // shown again in the else branch below.
            id_fragment_user_un_login?.setVisibility(View.GONE)
        } else {
            Log.d("qbs", "user != null")
            user_member_my_todayCoins?.setText("0")
            user_member_my_totalCoins?.setText("0")
            id_fragment_user_cash_value?.setVisibility(View.INVISIBLE)
            // 默认头像
            id_fragment_user_icon?.setImageResource(R.drawable.user_icon_test)
            id_fragment_user_invite_code_copy?.setVisibility(View.GONE)
            id_fragment_user_member_text?.setVisibility(View.GONE)
            id_fragment_user_name?.setVisibility(View.GONE)
            id_fragment_user_un_login?.setVisibility(View.VISIBLE)
        }
        // For a null user the safe call gives null, which is not 0, so the invite layout is
        // hidden; it stays clickable only when codeAwardStatus is exactly 0.
        if (user?.codeAwardStatus==0) {
            id_fragment_user_invite_code_layout?.setOnClickListener {
                // The tourist check is made again from the stored user at click time.
                val tourist=SettingPreference.getUserInfoData().isTourist()
                if(tourist == 1){
                    JumpUtils.jumpLogin()
                }else{
                    CenterDialog.showDialogInviteCode(mActivity, object : AdCallback<String> {
                        override fun onResult(code: Int, result: String?) {
                            // A null dialog result is sent as an empty string; a successful bind
                            // lands in bindInviteCodeSuc, which hides this layout.
                            mUserPresenter?.bindInviteCode(result?:"")
                        }
                    })
                }
            }
        } else {
            id_fragment_user_invite_code_layout?.visibility=View.INVISIBLE
            id_fragment_user_invite_code_layout?.setOnClickListener(null)
        }

    }
    fun isMember(user: UserInfoEntity?) {

        // TextUtils.equals accepts null, so a null user or status counts as not a member.
        if (TextUtils.equals(user?.membStatus, "1")) { //会员
            var text = getString(R.string.activity_member_centerr_states_true_text)
            val membEndTime = user?.membEndTime
            // Adds the end time after a space only when one is present; otherwise only the member
            // label shows.
            if (!TextUtils.isEmpty(membEndTime)) text += " " + membEndTime
            id_fragment_user_member_center?.text = text
        } else { //不是会员
            id_fragment_user_member_center?.text = getString(R.string.activity_member_center_desc_text)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUserPresenter?.destory()
        mNativeExpressADView?.destroy()
        // Set to null after destroy so a later GDT load does not destroy the same view again.
        mNativeExpressADView = null
    }

    override fun upDataAds(entity: NewsEntity?) {
       updataAdView(entity)
    }

    fun updataAdView(ad: NewsEntity?) {
        // No ad means the whole slot is collapsed.
        if (ad == null) {
            mAdLayout?.visibility=View.GONE
            return
        }
        // Only the two listed sid types get drawn; any other value leaves the slot as it was.
        if (ad.sid == NewsEntity.TYPE_FEED_AD) {
            if (ad.getFeedAd() != null) {

                mAdLayout?.visibility=View.VISIBLE
                id_dialog_ad_mark_image?.visibility=View.VISIBLE
                user_fragment_ad_title?.setText(ad.getFeedAd()?.title)
                Glide.with(AppliContext.get()).load(ad.getFeedAd()?.adLogo).into(id_dialog_ad_mark_image)
                // Only the first image of the feed ad is used; when there is none or its URL is
                // empty the image view keeps its previous content.
                var imgurl: String? = ad.getFeedAd()?.imageList?.firstOrNull()?.imageUrl
                if(imgurl != null && !TextUtils.isEmpty(imgurl)){
                    GlideConfig.display(getActivity(), imgurl, user_fragment_ad_img)
                }
                // The same three views go in as both click views and creative views, so a tap on
                // any of them reaches the listener below.
                val clickViewList = ArrayList<View>()
                clickViewList.add(user_fragment_ad_title)
                clickViewList.add(id_dialog_ad_mark_image)
                clickViewList.add(user_fragment_ad_img)
                ad.getFeedAd()?.registerViewForInteraction(mAdLayout, clickViewList, clickViewList,object : TTNativeAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) {
                        // Normal clicks and creative clicks are both reported to AdUpload as one
                        // click kind.
                        AdUpload.onAdClick(ad)
                    }

                    override fun onAdShow(nativeAd: TTNativeAd?) {
                        Log.d("AdUpload","onAdShow")
                        // Here the impression is reported when the SDK signals the ad was shown,
                        // not at registration.
                        AdUpload.onAdImpression(ad)
                    }

                    override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) {
                        AdUpload.onAdClick(ad)
                    }

                })
            }
        }else if(ad.sid == NewsEntity.TYPE_GDT_AD){
            SdkAdUtils.requestSignDialogAd(1, object : OnGdtAdListener {
                override fun onSuc(arrayList: MutableList<NativeExpressADView>?) {
                    if (arrayList != null && arrayList.size > 0) {
                        // Destroys a view left by an earlier ad load before the
                        // first returned view takes its place. Only the first element is shown,
                        // and the impression is reported after render.
                        if (mNativeExpressADView != null) {
                            mNativeExpressADView!!.destroy()
                        }
                        // Clears whatever the slot held before the express view is added, so only
                        // one ad view sits in it.
                        mAdLayout?.removeAllViews()
                        mAdLayout?.visibility=View.VISIBLE
                        mNativeExpressADView = arrayList[0]
                        mAdLayout?.addView(mNativeExpressADView)
                        mNativeExpressADView?.render()
                        AdUpload.onAdImpression(ad)
                    }
                }

                override fun onError() {
                }

                override fun onAdClick() {
                }

                override fun onAdExposure() {
                }
            })
        }
    }
}
