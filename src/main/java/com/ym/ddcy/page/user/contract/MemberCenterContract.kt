/*
 * Declares the member-center exchange: the presenter loads membership cards and account data,
 * starts a payment in one of three ways and verifies orders afterwards. The view receives the card
 * list, account info, order and verification outcomes, and a flag telling whether a coin exchange
 * succeeded.
 */
package com.ym.ddcy.page.user.contract

import android.app.Activity

import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.net.model.data.UserInfoEntity

import java.util.ArrayList

/**
 * 会员中心
 */
class MemberCenterContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 获取会员卡数据
         */
        fun requestMemberCenteCard()

        fun requestMemberCenteUser()

        /**
         * wechatPay, aliPay and coinPay take the same arguments: a possibly null Activity and the
         * order entity to pay.
         */
        fun wechatPay(activity: Activity?, entity: NovelReqEntity)

        fun aliPay(activity: Activity?, entity: NovelReqEntity)

        fun coinPay(activity: Activity?, entity: NovelReqEntity)

        /**
         * Takes a trade number and pay type, both nullable, so a caller may pass either without a
         * value.
         */
        fun verifyPay(out_trade_no: String?, paytype: Int?)
    }

    /**
     * View
     */
    interface View {

        /**
         * 获取成功后,将数据回显并显示
         */
        fun memberCenteCardSuc(mMemberCenterCardList: ArrayList<MemberCenterCardEntity>)

        /**
         * 获取失败
         */
        fun memberCenteCardFaild()

        /**
         * 获取账户信息成功后,将数据回显并显示
         */
        fun memberCenteUserSuc(userInfoEntity: UserInfoEntity)

        /**
         * 获取账户信息失败
         */
        fun memberCenteUserFaild()

        /**
         * 请求订单获取提交订单所需信息成功(呼起第三方接口)
         */
        fun requestOrderSuc()

        /**
         * 请求订单获取提交订单所需信息失败(呼起第三方接口)
         */
        fun requestOrderFail()

        /**
         * 第三方验证成功或失败后,再次向后台验证订单是否成功
         */
        fun verifyOrderSuc(orsder: String)

        /**
         * 第三方验证成功但是向后台验证订单失败,向用户提示错误
         */
        fun verifyOrderFail()

        /**
         * 金币兑换成功
         */
        fun updataCoins(isPaySuc: Boolean)
    }
}
