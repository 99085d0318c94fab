/*
 * Declares the bind-phone exchange: the presenter submits a phone number with its verification
 * code or asks for a code, and the view gets a success or failure call for each.
 */
package com.ym.ddcy.page.user.contract

/**
 * 绑定手机
 */
class BindPhoneContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 提交手机号，验证码
         */
        fun submit(phoneNo: String, validate: String)

        /**
         * 发送验证码
         */
        fun sendCode(phoneNo: String)

    }

    /**
     * View
     */
    interface View {

        fun submitSuc()

        fun submitFaild()

        fun sendCodeSuc()

        fun sendCodeFaild()
    }
}
