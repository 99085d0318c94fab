package com.ym.ddcy.page.splash

import android.Manifest
import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ayl.ces.jni.CesCore
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.ym.ddcy.utils.CpuUtils
import com.ym.ddcy.utils.JsonReadUtil
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.contract.NetConfig
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.AppConfig
import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.data.NovelInitEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Drives the start-up chain. It checks permissions, applies the config, then fetches tabs, then
 * does device login or loads user info, then loads the splash ad. Each branch ends in jumpPage,
 * loadApiAd or setToutiaoView.
 */
class SplashPresenter(val mView: SplashContract.View, private val mActivity: Activity)
    : SplashContract.Presenter {

    private var mTTAdNative: TTAdNative? = null
    private var mDisposablePermissions: Disposable? = null

    companion object {
        /**
         * Passed to Utils.needPermissions. A true result sends the user to the permissions page
         * instead of loading the config.
         */
        val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The check runs on the io scheduler and the result is delivered on the main thread, because
     * onNext touches the view.
     */
    override fun checkPermissions() {
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            e.onNext(Utils.needPermissions(*PERMISSIONS))
            e.onComplete()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposablePermissions = d
                    }

                    override fun onNext(aBoolean: Boolean) {
                        // The destroyed flag is only consulted from API 17 (JELLY_BEAN_MR1) up.
                        // Older devices always continue, so nothing is started for a view that has
                        // already gone.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mView.destroyed) {
                            if (aBoolean) {
                                mView.jumpPermissionsPage()
                            } else {
                                getAppConfig()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // The stream has finished by now. Disposing here releases the subscription
                        // held in mDisposablePermissions.
                        if (mDisposablePermissions != null && !mDisposablePermissions!!.isDisposed) {
                            mDisposablePermissions?.dispose()
                        }
                    }
                })
    }

    override  fun getAppConfig() {
        val cv = CpuUtils.getArchType(AppliContext.get())
        // This md5 was stored the last time a config carried a script. Without one, an empty
        // string is sent.
        var md5 = SettingPreference.getMd5()
        if (TextUtils.isEmpty(md5)) {
            md5 = ""
        }
        Log.d("glc","md5:"+md5)
        Log.d("glc","cv:"+cv)

        ApiClient.getHomeDataApi().initNovel("https://feedapi.example/app/v1/novel/info",md5, cv)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelInitEntity>() {
                    override fun onSuccess(mNovelInitEntity: NovelInitEntity) {
                        initConfig(mNovelInitEntity)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        loadCacheConfig()
                    }
                })
    }

    private fun loadCacheConfig() {
        val json = JsonReadUtil.getJsonStr(AppliContext.get(), "globalCfg.json")
        // A null result from str2Obj makes this cast throw, so the bundled globalCfg.json must
        // parse into a NovelInitEntity.
        val mNovelInitEntity = Utils.str2Obj(json.trim(), NovelInitEntity::class.java) as NovelInitEntity

        initConfig(mNovelInitEntity)
    }


    /**
     * Writes the config into global statics that later steps read, so it must run before getTab.
     * For example, getAds reads splashSlotId and loadToutiao reads byte_dance_splash.
     */
    private fun initConfig(mNovelInitEntity: NovelInitEntity) {
        NetConfig.Other.HELP_AND_FEEDBACK_URL = mNovelInitEntity.help
        NetConfig.Other.PRIVACY_PROTOCOL_URL = mNovelInitEntity.agreement
        NetConfig.Other.FENLEI_URL = mNovelInitEntity.cate
        NetConfig.Other.big_award = mNovelInitEntity.big_award

        Constant.Param.bannerSlotId = mNovelInitEntity.slotIds?.bannerSlotId
        Constant.Param.manSlotId = mNovelInitEntity.slotIds?.manSlotId
        Constant.Param.womanSlotId = mNovelInitEntity.slotIds?.womanSlotId
        Constant.Param.baoPingSlotId = mNovelInitEntity.slotIds?.baoPingSlotId
        Constant.Param.collectSlotId = mNovelInitEntity.slotIds?.collectSlotId
        Constant.Param.welfareCenterUrl = mNovelInitEntity.welfareCenterUrl
        Constant.Param.detailSlotId = mNovelInitEntity.slotIds?.detailSlotId
        // The splash slot comes from kaipinSlotId. If it is empty or null, getAds skips the ad
        // request and jumps straight on.
        Constant.Param.splashSlotId = mNovelInitEntity.slotIds?.kaipinSlotId
        Constant.Param.helpUrl = mNovelInitEntity.help
        Constant.Param.newHelpUS = mNovelInitEntity.newHelpUS

        Constant.SdkKey.gdt_app_id = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.app_id
        Constant.SdkKey.gdt_feed = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.feed?.key
        Constant.SdkKey.gdt_bookrack = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.bookrack?.key
        Constant.SdkKey.gdt_news_content_3img = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.news_content_3img?.key
        Constant.SdkKey.gdt_news_content_bigimg = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.news_content_bigimg?.key
        // Some keys fall back to an empty string while others stay null when absent, so readers of
        // Constant.SdkKey must handle both.
        Constant.SdkKey.gdt_date_coins = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.novel_time_award?.key
                ?: ""
        Constant.SdkKey.gdt_prize_draw_bottom = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.prize_draw_bottom?.key
                ?: ""
        Constant.SdkKey.gdt_prize_draw_result = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.prize_draw_result?.key
                ?: ""
        Constant.SdkKey.gdt_sign = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.signIn_result?.key
                ?: ""


        Constant.SdkKey.byte_dance_feed = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.feed?.key
        Constant.SdkKey.byte_dance_bookrack = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.bookrack?.key
        Constant.SdkKey.byte_dance_mini_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.mini_video?.key
        Constant.SdkKey.byte_dance_news_content_3img = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.news_content_3img?.key
        // This reads the bubble_popup key, so it always holds the same value as
        // Constant.SdkKey.bubble_popup.
        Constant.SdkKey.byte_dance_news_content_bigimg = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.bubble_popup?.key
        Constant.SdkKey.byte_dance_novel_content_bottom = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_content_bottom?.key
        Constant.SdkKey.byte_dance_novel_content_bigimg = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_content_bigimg?.key
        Constant.SdkKey.byte_dance_novel_detail = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_detail?.key
        Constant.SdkKey.byte_dance_exciting_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.exciting_video?.key

        Constant.SdkKey.byte_dance_date_coins = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_time_award?.key
                ?: ""
        Constant.slot_machine_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.slot_machine_video?.key ?: ""
        Constant.slot_machine_result_pop_bigimage = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.slot_machine_result_pop_bigimage?.key
                ?: ""
        Constant.clock_in_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.clock_in_video?.key ?: ""

        Constant.kkz_award_render_type = mNovelInitEntity?.global_config?.kkz_award_render_type ?: 0

        Constant.SdkKey.chengjiu_popup_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.chengjiu_popup_video?.key
                ?: ""
        Constant.SdkKey.chengjiu_popup_bigimage = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.chengjiu_popup_bigimage?.key
                ?: ""
        Constant.SdkKey.byte_dance_video_feed = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_short_video_feed?.key
                ?: ""
        Constant.SdkKey.byte_dance_prize_draw_bottom = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.prize_draw_bottom?.key
                ?: ""
        Constant.SdkKey.byte_dance_prize_draw_result = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.prize_draw_result?.key
                ?: ""
        Constant.SdkKey.byte_dance_sign = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.signin_popup_bigimage?.key
                ?: ""
        Constant.SdkKey.byte_dance_mini_video_list = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.mini_video_list?.key
                ?: ""
        Constant.SdkKey.byte_dance_splash = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.splash?.key
                ?: ""
        Constant.SdkKey.byte_dance_prize_draw_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.prize_draw_video?.key
                ?: ""
        Constant.SdkKey.transform_limit_Video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.transform_limit_Video?.key
                ?: ""
        Constant.SdkKey.daily_active_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.daily_active_video?.key
                ?: ""
        Constant.SdkKey.gdt_video_feed = mNovelInitEntity?.global_config?.ad_sdk_cfg?.gdt?.slot_cfg?.novel_short_video_feed?.key
                ?: ""
        Constant.SdkKey.daily_active_bigimage = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.daily_active_bigimage?.key
                ?: ""

        Constant.superMasterTab = mNovelInitEntity?.switch?.superMasterTab ?: 0

        Constant.SdkKey.novel_svideos_awardt_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_svideos_awardt_video?.key
        Constant.SdkKey.novel_mini_award_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_mini_award_video?.key
        Constant.SdkKey.novel_feed_award_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.novel_feed_award_video?.key

        Constant.SdkKey.signin_popup = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.signin_popup?.key
        Constant.SdkKey.bubble_popup = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.bubble_popup?.key
        Constant.SdkKey.signin_popup_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.signin_popup_video?.key
        Constant.SdkKey.bubble_popup_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.bubble_popup_video?.key
        Constant.SdkKey.exciting_video = mNovelInitEntity?.global_config?.ad_sdk_cfg?.jrtt?.slot_cfg?.exciting_video?.key


        SettingPreference.setSlotId(mNovelInitEntity.bannerSlotId)
        // Persists the whole entity, so the config can be read back after this screen is gone.
        SettingPreference.saveInitInfo(mNovelInitEntity)

        // The H5 links, including ABOUT_US_URL, are only written when h5_url is present. Otherwise
        // they keep whatever values they already had.
        if (mNovelInitEntity?.h5_url != null) {
            NetConfig.Other.ABOUT_US_URL = "https://newspool.example/aboutMe.html"
            Constant.Param.coinUrl = mNovelInitEntity?.h5_url?.coinUrl
            Constant.Param.inviteUrl = mNovelInitEntity?.h5_url?.inviteUrl
            SettingPreference.setWelfareCenterUrl(mNovelInitEntity?.h5_url?.welfareCenterUrl)

            NetConfig.H5.WEB_URL_READ_HELP = mNovelInitEntity?.h5_url?.read_help
            NetConfig.H5.WEB_URL_GLOD_DETAIL = mNovelInitEntity?.h5_url?.glod_detail
            NetConfig.H5.WEB_URL_CHANGE_DETAIL = mNovelInitEntity?.h5_url?.change_detail
            NetConfig.H5.WEB_URL_WITHDRAW_MATTERS_NEED = mNovelInitEntity?.h5_url?.matters_need
            NetConfig.H5.MAKE_MONEY = mNovelInitEntity?.h5_url?.awardHelpUrl
            Constant.Param.achievementUrl = mNovelInitEntity?.h5_url?.achievementUrl
            Constant.lookUrl = mNovelInitEntity?.h5_url?.lookUrl ?: ""
            Constant.team_url = mNovelInitEntity?.h5_url?.super_team
            Constant.Param.ActivityRulesUrl = mNovelInitEntity?.h5_url?.ActivityRulesUrl
        }

        // Defaults when global_config or a field is missing: tab "6", force_login and home_signin
        // 0, and an empty wxName.
        Constant.DETAULT_TAB = mNovelInitEntity?.global_config?.default_tab ?: "6"
        Constant.force_login = mNovelInitEntity?.global_config?.force_login ?: 0
        Constant.home_signin = mNovelInitEntity?.global_config?.home_signin ?: 0
        Constant.wxName = mNovelInitEntity?.global_config?.wxName ?: ""
        Constant.novel_read_award_desc = mNovelInitEntity?.global_config?.novel_read_award_desc
                ?: ""
        Constant.first_login_img = mNovelInitEntity?.global_config?.first_login_img

        // The md5 is only saved together with a non-empty script. If the script is present but the
        // md5 is empty, the script is replaced and the old md5 is kept.
        val newMd5 = mNovelInitEntity?.md5 ?: ""
        val lua = mNovelInitEntity?.lua ?: ""
        if (!TextUtils.isEmpty(lua)) {
            if (!TextUtils.isEmpty(newMd5)) {
                SettingPreference.saveMd5(newMd5)
            }
            SettingPreference.saveSecDesc(lua)
            CesCore.getInstance().setData(lua)
            // setData must run before Ckwork, because env is computed from the script just loaded
            // together with androidId.
            Constant.Param.env = CesCore.getInstance().Ckwork(Constant.Param.androidId)
            // This is read back from preferences rather than taken from newMd5, so it still holds
            // the previous value when newMd5 was empty.
            Constant.Param.md5 = SettingPreference.getMd5()
        } else {
            // No script in the config: fall back to the stored one
            val oldSecDesc = SettingPreference.getSecDesc()
            // If no script was ever stored, env is left untouched.
            if (!TextUtils.isEmpty(oldSecDesc)) {
                CesCore.getInstance().setData(oldSecDesc)
                Constant.Param.env = CesCore.getInstance().Ckwork(Constant.Param.androidId)
            }
        }
        // Continues the chain. getTab is reached whether or not a script was found.
        getTab()
    }

    /**
     * Only the first entry of the response is used. An empty list or a failed request just moves
     * on to the next page.
     */
    private fun getAds() {

        if (TextUtils.isEmpty(Constant.Param.splashSlotId)) {
            mView?.jumpPage()
            return
        }

        ApiClient.getHomeDataApi().getAds(Constant.Param.splashSlotId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(data: List<NewsEntity>) {
                        if (data.size > 0) {
                            val d = data[0]
                            // sid is checked before type. An entry with sid 118 goes to the SDK
                            // splash even if its type is 3. Any other entry that is not type 3
                            // skips the ad.
                            if (d.sid == NewsEntity.TYPE_FEED_AD) {
                                loadToutiao(d)
                            } else if (d.type == 3) {
                                mView?.loadApiAd(d)
                            } else {
                                mView?.jumpPage()
                            }
                        } else {
                            mView?.jumpPage()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView?.jumpPage()
                    }
                })
    }

    private fun loadToutiao(data: NewsEntity) {
        // The ad native is created from the Activity passed to the constructor.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)
        val adSlot = AdSlot.Builder()
                .setCodeId(Constant.SdkKey.byte_dance_splash)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1280)
                .build()

        mTTAdNative?.loadSplashAd(adSlot, object:TTAdNative.SplashAdListener {
            override fun onError(code: Int, msg: String) {

                mView?.jumpPage()
            }

            override fun onTimeout() {

                mView?.jumpPage()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                val adView = ad.splashView
                mView?.setToutiaoView(adView)
                ad.setSplashInteractionListener(object: TTSplashAd.AdInteractionListener{
                    override fun onAdClicked(view: View, type: Int) {
                        // Clicks and impressions are reported against the server entry that chose
                        // this SDK ad, not the SDK's own ad object.
                        AdUpload.onAdClick(data)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        AdUpload.onAdImpression(data)
                    }

                    // Skipping the ad and letting its timer run out both lead to the next page,
                    // just like load errors and timeouts.
                    override fun onAdSkip() {
                        mView?.jumpPage()
                    }

                    override fun onAdTimeOver() {
                        mView?.jumpPage()
                    }
                })

            }

        },5000)
    }

    /**
     * The tab list is saved on success. Success and failure both continue to login, so a failed
     * tab request never stops start-up.
     */
    fun getTab() {
        ApiClient.getAdApi().getAds("272")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<HomeNavigationTabEntity>>() {
                    override fun onSuccess(result: List<HomeNavigationTabEntity>?) {
                        println("result:jxx" + result)
                        SettingPreference.saveCollectTabData(result)
                        // With no stored token the device logs in first. Otherwise user info is
                        // fetched with the existing token.
                        if (TextUtils.isEmpty(SettingPreference.getToken())) {
                            deveiceLogin()
                        } else {
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        if (TextUtils.isEmpty(SettingPreference.getToken())) {
                            deveiceLogin()
                        } else {
                            getUserInfo()
                        }
                    }
                })
    }


    /**
     * 设备登录
     */
    private fun deveiceLogin() {
        ApiClient.getUserApi().deveiceLogin()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(data: UserInfoEntity) {
                        val token = data.token
                        // An empty token skips user info and goes straight to the ad.
                        if (!TextUtils.isEmpty(token)) {
                            SettingPreference.setToken(token)
                            getUserInfo()
                        } else {

                            getAds()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // Stored credentials and user info are cleared only when the failure code
                        // is not "200". getAds runs in every case.
                        if (!TextUtils.equals(code, "200")) {
                            Constant.Param.uid = ""
                            SettingPreference.setUid("")
                            SettingPreference.setToken("")
                            SettingPreference.saveUserInfo(null)
                        }

                        getAds()
                    }
                })
    }


    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        ApiClient.getUserApi().getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(data: UserInfoEntity) {
                        // User info is stored only when it carries a non-empty uid. The ad step
                        // follows either way.
                        if (!TextUtils.isEmpty(data.uid)) {
                            SettingPreference.saveUserInfo(data)
                        }
                        getAds()
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                        getAds()
                    }
                })
    }

    private fun getConfig() {
        val cv = CpuUtils.getArchType(AppliContext.get())
        var md5 = SettingPreference.getMd5()
        if (TextUtils.isEmpty(md5)) {
            md5 = ""
        }

        // This request sends the same md5 and cv as getAppConfig. It has no observeOn, so its
        // callbacks run off the main thread.
        ApiClient.getCfgApi().getConfig(md5, cv)

                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver<AppConfig>() {
                    override fun onSuccess(cfg: AppConfig) {
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                    }
                })
    }

}
