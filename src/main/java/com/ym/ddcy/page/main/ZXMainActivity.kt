package com.ym.ddcy.page.main

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.collect.view.CollectFragment
import com.ym.ddcy.page.main.contract.MainContract
import com.ym.ddcy.page.main.presenter.MainPresenter
import com.ym.ddcy.page.user.activity.StepFragment
import com.ym.ddcy.page.user.activity.WithdrawCashFragment
import com.ym.ddcy.page.user.activity.WxImpl
import com.ym.ddcy.page.user.fragment.UserFragment
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DialogImgEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.LocationProvider
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 主页面: hosts the main pages, switches them on RxBus "open_main_page", runs the start-up syncs,
 * the new-user login prompt and the daily sign-in (doubled after a reward video), and asks the
 * server, with the located city, before leaving.
 */
class ZXMainActivity : WxImpl(), MainContract.View {

    private var mPresenter: MainContract.Presenter? = null
    private val mFragments = LinkedHashMap<Int, Fragment>()
    private var mOpenPageObservable: Observable<Int>? = null
    private var mSignObservable: Observable<Int>? = null
    private var mDialogImg: DialogImgEntity? = null
    private var mSignAd: NewsEntity? = null
    private var mExitTime = 0L

    private val mTabs by lazy {
        linkedMapOf(Constant.PAGE_MAIN to R.id.id_activity_main_tab_home,
                Constant.PAGE_COLLECT to R.id.id_activity_main_tab_collect,
                PAGE_STEP to R.id.id_activity_main_tab_step,
                Constant.PAGE_TASK to R.id.id_activity_main_tab_task,
                Constant.PAGE_USER to R.id.id_activity_main_tab_user)
    }

    override fun layoutID(): Int = R.layout.activity_zx_main

    override fun init() {
        super.init()
        mPresenter = MainPresenter(this)
        for ((page, id) in mTabs) findViewById<TextView>(id)?.setOnClickListener { showPage(page) }
        showPage(Constant.PAGE_MAIN)
        mOpenPageObservable = RxBus.get().register("open_main_page", Int::class.java)
        mOpenPageObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer { showPage(it) }, Consumer { })
        mSignObservable = RxBus.get().register("sign", Int::class.java)
        mSignObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer { mPresenter?.signin() }, Consumer { })
        LocationProvider.getInstance(applicationContext).startLocation(null)
    }

    override fun data() {
        mPresenter?.updataCoins()
        mPresenter?.updataMember()
        mPresenter?.getDateCoins()
        if (!android.text.TextUtils.isEmpty(Constant.Param.bannerSlotId)) mPresenter?.getAds(Constant.Param.bannerSlotId)
        if (SettingPreference.getUserInfoData()?.isTourist == 1) mPresenter?.getDialogImg()
        if (Constant.home_signin == 1) mPresenter?.signin()
    }

    /**
     * 7 (mini video) is handled by the home page itself, 13 and 16 lead to the step page, 17 to
     * the withdraw page; other codes without a page are ignored.
     */
    private fun showPage(code: Int) {
        val page = when (code) {
            Constant.PAGE_MINI_VIDEO -> Constant.PAGE_MAIN
            16 -> PAGE_STEP
            else -> code
        }
        if (mFragments.isEmpty()) for (f in supportFragmentManager.fragments) f?.tag?.takeIf { it.startsWith("main_page_") }?.removePrefix("main_page_")?.toIntOrNull()?.let { mFragments[it] = f }
        var fragment = mFragments[page]
        val shown = mFragments.filterValues { !it.isHidden }.keys
        if (fragment == null) {
            fragment = when (page) {
                Constant.PAGE_MAIN -> HomeFragment()
                Constant.PAGE_COLLECT -> CollectFragment()
                PAGE_STEP -> StepFragment()
                Constant.PAGE_TASK -> JumpUtils.intentWelfareCenterFragment(Constant.Param.welfareCenterUrl ?: "")
                Constant.PAGE_USER -> UserFragment()
                PAGE_WITHDRAW -> WithdrawCashFragment()
                else -> return
            }
            mFragments[page] = fragment
            supportFragmentManager.beginTransaction().add(R.id.id_activity_main_content, fragment, "main_page_$page").commitNowAllowingStateLoss()
        }
        val transaction = supportFragmentManager.beginTransaction()
        for ((key, f) in mFragments) {
            if (key == page) transaction.show(f) else transaction.hide(f)
        }
        transaction.commitNowAllowingStateLoss()
        for ((key, f) in mFragments) if ((key == page) != (key in shown)) f.userVisibleHint = key == page
        for ((key, id) in mTabs) findViewById<TextView>(id)?.setTextColor(if (key == page) Color.parseColor("#ff4646") else Color.parseColor("#666666"))
    }

    /**
     * A WeChat authorisation asked for by the withdraw page binds the payout account; any other
     * one logs in.
     */
    override fun onWxSuccess(token: String, openid: String) {
        val withdraw = mFragments[PAGE_WITHDRAW]
        if (withdraw is WithdrawCashFragment && !withdraw.isHidden) {
            withdraw.onWxSuccess(token, openid)
        } else {
            mPresenter?.wxLogin(token, openid)
        }
    }

    override fun showLoginDialog(result: DialogImgEntity) {
        mDialogImg = result
        CenterDialog.showLoginDialog(this, object : AdCallback<String> {
            override fun onResult(code: Int, result: String?) {
            }

            override fun onCallback(data: String?) {
                onAuth()
            }
        })
    }

    override fun showLoginCoinsDialog(url: String) {
        CenterDialog.showNewUserDialog(this, url, View.OnClickListener { JumpUtils.withdrawJump() }, null)
    }

    override fun loginSuc() {
        mLoading.setResult(true, "登录成功", 1000)
        RxBus.get().post("update_user_info", 0)
        if (Constant.newAwardFlag == 1) mPresenter?.addCoins(mDialogImg?.url ?: "", mDialogImg?.type)
    }

    override fun loginFaild(msg: String) {
        mLoading.setResult(false, msg, 1000)
    }

    override fun updateAdsSuc(data: NovelEntity) {
        val adView = findViewById<ImageView>(R.id.id_activity_main_ad) ?: return
        val url = data.images?.firstOrNull()?.toString()
        if (android.text.TextUtils.isEmpty(url)) return
        Glide.with(this).load(url).into(adView)
        adView.visibility = View.VISIBLE
        adView.setOnClickListener { JumpUtils.intenttDetailsActivity(data) }
    }

    override fun updateAdsFail() {
        findViewById<ImageView>(R.id.id_activity_main_ad)?.visibility = View.GONE
    }

    override fun onSignInSuc(data: CoinEntity, ad: NewsEntity?) {
        mSignAd = ad
        CenterDialog.showDialogSignIn(this, data.coins, ad, View.OnClickListener {
            AdDialog.incentiveVideo(this, Constant.SdkKey.signin_popup_video, data.coins, "签到双倍奖励", "357", object : CallbackIncentiveVideo {
                override fun adClose() {
                    mPresenter?.doublingAward(data.sessionId ?: "")
                }
            })
        })
    }

    override fun onDateDoubleCoinsSuc(result: CoinEntity) {
        val ad = mSignAd
        if (ad != null) CenterDialog.showDialogDoubleSignIn(this, ad, result.coins.toString())
        else Utils.showToast(this, "+${result.coins} 金币")
    }

    override fun onDateDoubleCoinsFail() {
        Utils.showToast(this, "领取失败")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime < 2000) {
                finish()
            } else {
                mExitTime = System.currentTimeMillis()
                Utils.showToast(this, "再按一次退出程序")
                mPresenter?.queryExit(this)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        mOpenPageObservable?.let { RxBus.get().unregister("open_main_page", it) }
        mSignObservable?.let { RxBus.get().unregister("sign", it) }
    }

    companion object {
        const val PAGE_STEP = 13
        const val PAGE_WITHDRAW = 17
    }
}
