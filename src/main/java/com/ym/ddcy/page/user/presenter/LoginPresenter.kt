/*
 * Runs login as a chain: a code or wx login returns a token, the token and newAwardFlag are
 * stored, and then getUserInfo fetches the profile. Only a non-empty uid in that profile completes
 * login: it is logged to EventUtils, saved, and then loginSuc is called. An empty token or uid, or
 * a failed request at any step, ends in loginFaild.
 */
package com.ym.ddcy.page.user.presenter

import android.text.TextUtils

import com.ym.ddcy.page.user.contract.LoginContract
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference

class LoginPresenter(
        private val mView: LoginContract.View
) : LoginContract.Presenter {

    override fun requestCode(phone: String) {
        ApiClient.userApi.requestCode(phone).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any?) {
                        mView.requestCodeSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // The server's message is shown only for error code "105". Every other
                        // code gets the generic "发送失败".
                        mView.requestCodeFaild(if (TextUtils.equals("105", code)) errorMsg else "发送失败")
                    }

                })
    }

    override fun getWxLoginToken(token: String, openid: String) {
        ApiClient.userApi.wxLogin(token, openid).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    // An empty token stops the chain here. Otherwise the token and award flag are
                    // stored before the user-info request is issued.
                    override fun onSuccess(result: UserInfoEntity) {
                        val token = result.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else {
                            SettingPreference.setToken(token)
                            Constant.newAwardFlag = result.newAwardFlag
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.loginFaild(if (TextUtils.equals("105", code)) errorMsg else "登录失败")
                    }
                })
    }

    /**
     * The same chain as the wx login, started from a phone number and verification code.
     */
    override fun requestCodeLogin(phone: String, code: String) {
        ApiClient.userApi.requestCodeLogin(phone, code).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        val token = result.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else {
                            Constant.newAwardFlag = result.newAwardFlag
                            SettingPreference.setToken(token)
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.loginFaild(if (TextUtils.equals("105", code)) errorMsg else "登录失败")
                    }
                })
    }

    override fun getUserInfo(token: String, openid: String) {

    }

    /**
     * The second step, shared by both login paths. It is called only after a token has been
     * stored.
     */
    fun getUserInfo() {
        ApiClient.userApi.getUserInfo().compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    // The uid check decides success: EventUtils.login and saveUserInfo both run
                    // before loginSuc, so the profile is saved by the time the view reacts.
                    override fun onSuccess(result: UserInfoEntity) {
                        val uid = result.uid
                        if (TextUtils.isEmpty(uid)) {
                            mView.loginFaild("登录失败")
                        } else {
                            EventUtils.login(uid)
                            saveUserInfo(result)
                            mView.loginSuc()
                        }
                    }

                    // As in the earlier steps, code "105" shows the server message, and any other
                    // code shows "登录失败".
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.loginFaild(if (TextUtils.equals("105", code)) errorMsg else "登录失败")
                    }
                })
    }

    fun saveUserInfo(result: UserInfoEntity) {
        SettingPreference.saveUserInfo(result)
    }
}
