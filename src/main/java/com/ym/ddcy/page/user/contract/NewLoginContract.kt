package com.ym.ddcy.page.user.contract

/**
 * 登录: SMS code, password, one-key and WeChat login.
 */
class NewLoginContract {

    interface Presenter {
        fun requestCode(phone: String)

        fun wxLogin(token: String, openid: String)

        fun getUserInfo()

        fun codeLogin(phone: String, code: String)

        fun passwordLogin(phone: String, pdw: String)

        fun oneKeyLogin()
    }

    interface View {
        fun smsCodeSuccess()

        fun smsCodeFaild(msg: String?)

        fun loginSuc()

        fun loginFaild(msg: String)
    }
}
