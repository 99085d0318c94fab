/*
 * Presenter for login by SMS code, WeChat, password or one-key, and for requesting the SMS code.
 * Each login is two requests: the login call must return a non-empty token, which is stored in
 * SettingPreference. Then getUserInfo fetches the profile, saves it, records a login event and
 * only then calls loginSuc. An empty token or uid ends in loginFaild. Failure messages pass the
 * server's text through only for error code "105" and use a fixed message for other codes.
 */
package com.ym.ddcy.page.user.presenter

import android.content.Context
import android.text.TextUtils

import com.ym.ddcy.page.user.contract.NewLoginContract
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

class NewLoginPresenter(private val mView: NewLoginContract.View, private val context: Context) : NewLoginContract.Presenter {

    override fun requestCode(phone: String) {
        ApiClient.getUserApi()
                .requestCode(phone)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any?) {
                        mView.smsCodeSuccess()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // Example: code "105" with errorMsg "too frequent" shows "too frequent";
                        // code "500" shows "发送失败".
                        val msg = if (TextUtils.equals("105", code)) errorMsg else "发送失败"
                        mView.smsCodeFaild(msg)
                    }
                })
    }

    override fun wxLogin(token: String, openid: String) {
        ApiClient.getUserApi()
                .wxLogin(token, openid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        val token = result.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else {
                            // Only the WeChat and code logins copy newAwardFlag into Constant;
                            // password and one-key logins leave it unchanged.
                            Constant.newAwardFlag = result.newAwardFlag
                            SettingPreference.setToken(token)
                            // The token is stored before getUserInfo runs, and login success is
                            // reported only from there.
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        val msg = if (TextUtils.equals("105", code)) errorMsg else "登录失败"
                        mView.loginFaild(msg)
                    }
                })
    }


    override fun getUserInfo() {
        ApiClient.getUserApi()
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        val uid = result.uid
                        // If uid is empty, login fails even though the token from the first step
                        // has already been saved.
                        if (TextUtils.isEmpty(uid)) {
                            mView.loginFaild("登录失败")
                        } else {
                            saveUserInfo(result)
                            // The event is recorded after the profile is saved and before the view
                            // hears of success.
                            EventUtils.login(uid)
                            mView.loginSuc()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        val msg = if (TextUtils.equals("105", code)) errorMsg else "登录失败"
                        mView.loginFaild(msg)
                    }
                })
    }

    override fun codeLogin(phone: String, code: String) {
        ApiClient.getUserApi()
            .requestCodeLogin(phone, code)
            .compose(RxSchedulers.observableIO2Main())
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
                    val msg = if (TextUtils.equals("105", code)) errorMsg else "登录失败"
                    mView.loginFaild(msg)
                }
            })
    }

    override fun passwordLogin(phone: String, pdw: String) {
        ApiClient.getUserApi()
                .passLogin(phone, Utils.md5(pdw))
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        val token = result.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else {
                            SettingPreference.setToken(token)
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // On failure the stored token is set to an empty string through saveToken,
                        // while success stores it through setToken.
                        SettingPreference.saveToken("")
                        val msg = if (TextUtils.equals("105", code)) errorMsg else "登录失败"
                        mView.loginFaild(msg)
                    }
                })
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(result: UserInfoEntity) {
        SettingPreference.saveUserInfo(result)
    }


    /**
     * 一键登录
     */
    override fun oneKeyLogin() {
        // Takes no arguments; on success the token is stored with saveToken rather than setToken,
        // and a failure also resets it to empty.
        ApiClient.getUserApi()
                .oneKeyLogin()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {


                    override fun onSuccess(result: UserInfoEntity) {
                        val token = result.token
                        if (TextUtils.isEmpty(token)) {
                            mView.loginFaild("登录失败")
                        } else {
                            SettingPreference.saveToken(token)
                            getUserInfo()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        SettingPreference.saveToken("")
                        val msg = if (TextUtils.equals("105", code)) errorMsg else "登录失败"
                        mView.loginFaild(msg)
                    }
                })
    }


}
