/*
 * Runs the main page's network calls and turns their results into cached preferences or callbacks
 * on the MainContract.View it is built with. Each method starts one ApiClient or AdClient request,
 * moves delivery to the main thread with observableIO2Main, and handles the result in a
 * BaseObserver. Two flows chain calls: wxLogin saves the token and then calls getUserInfo, which
 * saves the user and reports loginSuc; signin stores a session id and then fetches an ad, and
 * doublingAward later takes that session id. Shared state lives only in SettingPreference and
 * Constant.newAwardFlag, so calls are independent apart from those chains.
 */
package com.ym.ddcy.page.main.presenter

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.main.contract.MainContract
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.AdClient
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DateCoins
import com.renlabex.cms.net.model.DialogImgEntity
import com.renlabex.cms.net.model.ExitEntity
import com.renlabex.cms.net.model.data.CoinsEntity
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * 主页面
 */
class MainPresenter(private val mView: MainContract.View):MainContract.Presenter {

    /**
     * 同步用户coins
     */
    override fun updataCoins() {
        // A failed request is ignored, so the cached coins data stays as it was.
        ApiClient.userApi
                .getCoins()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<CoinsEntity>>() {
                    override fun onSuccess(result: List<CoinsEntity>?) {
                        if (result != null) {
                            // Only entries with hide set are cached, and each one overwrites the
                            // last: with hidden entries X then Y, Y's serialized form is what
                            // remains.
                            for (coinsEntity in result) {
                                if (coinsEntity.hide) {
                                    SettingPreference.setCoinsData(Utils.obj2Str(coinsEntity))
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
                })
    }

    /**
     * 获取登录弹窗广告
     */
    override fun getDialogImg() {
        Log.d("qbs", "getDialogImg")
        // The dialog is shown only for a non-null body; a failure shows nothing.
        ApiClient.userApi
                .getLoginDialogImg()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : com.renlabex.cms.net.callback.BaseObserver<DialogImgEntity>() {
                    override fun onSuccess(dialogImgEntity: DialogImgEntity?) {
                        if (dialogImgEntity != null) {
                            mView.showLoginDialog(dialogImgEntity)
                        }
                    }
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }

    //新用户登录获取金币
    override fun addCoins(url: String, type: Int?) {
        // The request sends an md5 of the current millisecond timestamp, the NEW_USER type and an
        // empty string; url is not sent and is only handed to the dialog on success.
        ApiClient.newsInfoApi
                .storeCoin(
                        Utils.md5(System.currentTimeMillis().toString()),
                        CoinEntity.NEW_USER,
                        "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {
                            // refreshUserInfo is started here but not awaited, so the jump or
                            // dialog can appear before the stored user info is updated.
                            refreshUserInfo()
                            // A type of 5 goes to the withdraw page; a null type or any other
                            // value shows the coins dialog with url.
                            if (type != null && type == 5) {
                                JumpUtils.withdrawJump()
                            } else {
                                mView.showLoginCoinsDialog(url)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // Only error code "105" shows the server's message as a toast; any other
                        // failure is silent.
                        if (TextUtils.equals("105", code)) {
                            Utils.showToast(AppliContext.get(), errorMsg)
                        }
                    }
                })
    }


    /**
     * 金币到账后刷新本地用户信息
     */
    private fun refreshUserInfo() {
        // Unlike getUserInfo, this only refreshes the stored user and never calls the view or
        // EventUtils.login, so a failure here is silent.
        ApiClient.userApi
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity?) {
                        if (result != null) SettingPreference.saveUserInfo(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
                })
    }

    /**
     * Only the first banner item reaches the view. An empty list calls neither updateAdsSuc nor
     * updateAdsFail, so the view gets no callback at all.
     */
    override fun getAds(slotId:String) {
        ApiClient.homeDataApi
                .getHomeBannerData(slotId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NovelEntity>>(){
                    override fun onSuccess(listDatas: List<NovelEntity>) {
                        if (listDatas.size > 0) {
                            mView.updateAdsSuc(listDatas.get(0))
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updateAdsFail()
                    }
                })
    }

    /**
     * 获取支付、畅读会员数据
     */
    override fun updataMember() {
        // Cards are split by hide. With A(hidden, orderType "2"), B(shown) and C(hidden, "1"), A
        // becomes the coin monthly data, C the monthly data, and the member list is [B]. Later
        // hidden cards of the same kind overwrite earlier ones.
        ApiClient.pay.getMemberCenterCard().compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<ArrayList<MemberCenterCardEntity>>() {
            override fun onSuccess(result: ArrayList<MemberCenterCardEntity>?) {
                if (result != null) {
                    val memberCenterCardList = ArrayList<MemberCenterCardEntity>()
                    for (card in result) {
                        if (card.hide) {
                            if (TextUtils.equals(card.orderType, "2")) {
                                //保存金币月度会员数据
                                SettingPreference.setPayCoinMonthly(Utils.obj2Str(card))
                            } else {
                                //保存月度会员数据
                                SettingPreference.setPayMonthly(Utils.obj2Str(card))
                            }
                        } else {
                            memberCenterCardList.add(card)
                        }
                    }
                    // The list is written even when it is empty, which replaces any earlier member
                    // list.
                    SettingPreference.setMemberData(Utils.list2String(memberCenterCardList))
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
            }
        })
    }

    /**
     * Both the result and any failure are discarded, so this call changes no state.
     */
    override fun getDateCoins() {
        ApiClient.newsInfoApi.getStatus()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<DateCoins>() {
                    override fun onSuccess(signSessionId: DateCoins) {
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }
                })
    }


    /**
     * 每日签到
     */
    override fun signin() {
        // Sign-in is skipped when the stored sign date equals today's date, and also when the user
        // is not logged in.
        if (TextUtils.equals(Utils.getNowDate(),SettingPreference.getSignDate())) return
        if (!JumpUtils.isLogin(false)) return
        ApiClient.taskInfoApi
                .sign()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(signSessionId: CoinEntity?) {
                        Log.d("getAds", "signin result:${signSessionId}")
                        if (signSessionId != null) {
                            // The session id is stored for a later doublingAward call. A status of
                            // 2 stops the flow here, so the view gets no onSignInSuc.
                            SettingPreference.setSignSesstionId(signSessionId.sessionId)
                            if (signSessionId.status != 2) {
                                getAds(signSessionId)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }


    /**
     * Fetches ad slot "293" to go with the sign-in reward. The view always gets onSignInSuc: with
     * the first ad, or with null when the list is null or empty or the request fails.
     */
    private fun getAds(data:CoinEntity) {
        AdClient.apiAdInfoApi.getAd("293")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(listDatas: List<NewsEntity>?) {
                        Log.d("getAds", "getAds result:${listDatas}")
                        mView.onSignInSuc(data,if (listDatas!=null && listDatas.size>0) listDatas.get(0) else null)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.onSignInSuc(data,null)
                    }
                })
    }

    /**
     * A null body is treated the same as a failure, so the view gets exactly one of the two
     * callbacks.
     */
    override fun doublingAward(sessionId:String) {
        ApiClient.novelDataApi
                .addSignDoubleCoins(sessionId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(data: CoinEntity?) {
                        if (data!=null){
                            mView.onDateDoubleCoinsSuc(data)
                        }else{
                            mView.onDateDoubleCoinsFail()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.onDateDoubleCoinsFail()
                    }
                })
    }

    /**
     * 微信登录
     * @param token 微信返回的token
     * @param openid 微信openid
     */
    override fun wxLogin(token: String,openid: String) {
        ApiClient.userApi
                .wxLogin(token,openid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    // An empty token ends the login with a generic message before anything is
                    // stored.
                    override fun onSuccess(userInfo: UserInfoEntity) {
                        val token = userInfo.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else{
                            // The token is saved before getUserInfo is called. newAwardFlag is set
                            // as global state at the same point.
                            Constant.newAwardFlag = userInfo.newAwardFlag
                            SettingPreference.setToken(token)
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // Error code "105" passes the server's message to the view; every other
                        // failure gets the generic "登录失败".
                        if (TextUtils.equals("105", code)) {
                            mView.loginFaild(errorMsg)
                        } else {
                            mView.loginFaild("登录失败")
                        }
                    }
                })
    }

    /**
     * 获取用户信息，并保存用户信息到本地
     */
    override fun getUserInfo() {
        ApiClient.userApi
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        val userId = result.uid
                        // An empty uid fails the login, but the token already saved by wxLogin is
                        // not cleared here.
                        if (TextUtils.isEmpty(userId)) {
                            mView.loginFaild("登录失败")
                        } else {
                            //保存用户信息
                            SettingPreference.saveUserInfo(result)
                            //设置用户ID
                            EventUtils.login(userId)
                            // loginSuc comes only after the user is saved and EventUtils.login has
                            // the uid.
                            mView.loginSuc()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        if (TextUtils.equals("105", code)) {
                            mView.loginFaild(errorMsg)
                        } else {
                            mView.loginFaild("登录失败")
                        }
                    }
                })
    }

    /**
     * Sends the stored city. A fex_switch of 1 exits through the given activity; any other value,
     * or a failed request, leaves the app running.
     */
    override fun queryExit(activity: Activity) {
        ApiClient.homeDataApi
                .queryExit(SettingPreference.getCity())
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<ExitEntity>() {
                    override fun onSuccess(result: ExitEntity) {
                        // fex_switch为1时退出应用
                        if (result.fex_switch == 1) {
                            Utils.onExit(activity)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }
}
