/*
 * Declares the login exchange: the presenter requests a code, logs in with phone and code, gets a
 * token from a code and state, and loads user info from an access token and openid, while the view
 * hears success or failure.
 */
package com.ym.ddcy.page.user.contract

/**
 * 登录
 */
class LoginContract {
    /**
     * Presenter
     */
    interface Presenter {
        /**
         * 获取验证码
         */
        fun requestCode(phone:String)

        /**
         * 快速登录
         */
        fun requestCodeLogin(phone:String,code:String)

        fun getWxLoginToken(code: String, state: String)

        fun getUserInfo(access_token:String,openid:String)

    }

    /**
     * View
     */
    interface View {

        /**
         * 获取验证码成功
         */
        fun requestCodeSuc()

        /**
         * 获取验证码失败
         */
        fun requestCodeFaild(msg: String?)

        /**
         * 登录成功
         */
        fun loginSuc()

        /**
         * 登录失败
         */
        fun loginFaild(msg: String)
    }
}
