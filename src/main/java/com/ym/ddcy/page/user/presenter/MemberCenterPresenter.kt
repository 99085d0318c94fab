/*
 * Presenter that loads the member center's user profile and card list, and drives membership
 * purchase by coins, Alipay or WeChat Pay. It also checks a finished payment with the server.
 * Every method starts one ApiClient request and reports the outcome only through callbacks on
 * mView. User info and the card lists are also cached in SettingPreference. A WeChat or Alipay
 * purchase is two steps: aliPay or wechatPay creates the order and starts the payment SDK, and
 * verifyPay is then called separately with the payment result text.
 */
package com.ym.ddcy.page.user.presenter

import android.app.Activity
import android.text.TextUtils

import com.ym.ddcy.page.user.contract.MemberCenterContract
import com.ym.ddcy.utils.server.alipay.AlipayServer
import com.ym.ddcy.utils.server.wechat.WeChatPay
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.AliPayEntity
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.net.model.data.PayVerifyEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.net.model.data.WeChatPayEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import org.json.JSONObject

class MemberCenterPresenter(private val mView: MemberCenterContract.View) : MemberCenterContract.Presenter {

    override fun requestMemberCenteUser() {
        ApiClient.getUserApi()
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {

                    override fun onSuccess(result: UserInfoEntity) {
                        // A successful response with an empty uid is still reported as a failure,
                        // and nothing is cached in that case.
                        if (TextUtils.isEmpty(result.uid)) {
                            mView.memberCenteUserFaild()
                        } else {
                            // The info is saved before the view is notified, so SettingPreference
                            // already holds it when memberCenteUserSuc runs.
                            saveUserInfo(result) //更新用户信息
                            mView.memberCenteUserSuc(result)
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView.memberCenteUserFaild()
                    }
                })
    }

    fun saveUserInfo(result: UserInfoEntity) {
        SettingPreference.saveUserInfo(result)
    }


    /**
     * 请求会员卡列表
     */
    override fun requestMemberCenteCard() {
        ApiClient.getPay()
                .getMemberCenterCard()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<ArrayList<MemberCenterCardEntity>>() {

                    override fun onSuccess(result: ArrayList<MemberCenterCardEntity>?) {
                        if (result != null) {
                            val listLast = ArrayList<MemberCenterCardEntity>()
                            for (member in result) {
                                // Hidden cards are stored instead of shown, and each one
                                // overwrites PayMonthly, so with several hidden cards the last one
                                // wins. Example: [A, B(hide), C] shows [A, C] and stores B. If no
                                // card is hidden, PayMonthly keeps its previous value.
                                if (member.hide) {
                                    SettingPreference.setPayMonthly(Utils.obj2Str(member))
                                } else {
                                    listLast.add(member)
                                }
                            }
                            // The visible list is cached and sent even when it is empty. Only a
                            // null result counts as a failure.
                            SettingPreference.setMemberData(Utils.list2String(listLast))
                            mView.memberCenteCardSuc(listLast)
                        } else {
                            mView.memberCenteCardFaild()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.memberCenteCardFaild()
                    }
                })
    }

    /**
     * 购买会员
     */
    override fun coinPay(activity: Activity?, entity: NovelReqEntity) {
        ApiClient.getPay()
                .coinsConvertMember(entity)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {

                    override fun onSuccess(result: Any) {
                        // The response content is not inspected; any success reports
                        // updataCoins(true).
                        println("coin result:" + result)
                        mView.updataCoins(true)

                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updataCoins(false)
                    }
                })
    }

    /**
     * 验证支付
     */
    override fun verifyPay(text: String?, payType: Int?) {
        // A null or malformed text, or any missing key, throws inside this block and ends in
        // verifyOrderFail without contacting the server.
        try {
            println("verifyPay:" + text)
            val json = JSONObject(text)
            var tradeNo: String
            var outTradeNo = ""
            // Only payType 2 is read as a WeChat result, which uses extData as the order number
            // and leaves outTradeNo empty. Any other value, null included, is parsed as an Alipay
            // response. Example: {"extData":"X"} with payType 2 leads to verifyPay("X", "", 2).
            if (payType != null && payType == 2) {
                tradeNo = json.getString("extData") //微信订单号
            } else {
                val aliPay = json.getJSONObject("alipay_trade_app_pay_response")
                // Note the mapping: the key out_trade_no goes into tradeNo and the key trade_no
                // goes into outTradeNo, which is the order the server call receives.
                tradeNo = aliPay.getString("out_trade_no") //订单号
                outTradeNo = aliPay.getString("trade_no") //支付宝流水号
                // getString throws if auth_app_id is absent, so that key must be present for
                // verification to go ahead.
                val appId = aliPay.getString("auth_app_id")
            }

            ApiClient.getPay()
                    .verifyPay(tradeNo, outTradeNo, payType)
                    .compose(RxSchedulers.observableIO2Main())
                    .subscribe(object : BaseObserver<PayVerifyEntity>() {

                        override fun onSuccess(result: PayVerifyEntity) {
                            println("verifyPay result:" + result)
                            // Success needs status to equal the string "200". A null or different
                            // status goes to verifyOrderFail even though the request itself
                            // succeeded.
                            if (TextUtils.equals("200", result.status)) {
                                mView?.verifyOrderSuc(result.payStatus)
                            } else {
                                mView?.verifyOrderFail()
                            }
                        }

                        override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                            mView?.verifyOrderFail()
                        }
                    })

        } catch (e: Exception) {
            mView?.verifyOrderFail()
        }


    }

    /**
     * 支付宝支付
     */
    override fun aliPay(activity: Activity?, entity: NovelReqEntity) {
        ApiClient.getPay()
                .aliPay(entity)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<AliPayEntity>() {

                    override fun onSuccess(result: AliPayEntity) {
                        println("aliPay result:" + result)
                        // requestOrderSuc means the order was created and the SDK was started, not
                        // that payment finished; that is confirmed through verifyPay.
                        AlipayServer.payV2(activity, result.wakeup)
                        mView?.requestOrderSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.requestOrderFail()
                    }
                })

    }

    /**
     * 微信支付
     */
    override fun wechatPay(activity: Activity?, entity: NovelReqEntity) {
        ApiClient.getPay()
                .wechatPay(entity)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WeChatPayEntity>() {

                    override fun onSuccess(result: WeChatPayEntity) {
                        // 调用微信支付
                        WeChatPay.startWeChatPay(result)
                        // As with Alipay, success here only means the WeChat payment was launched
                        // from the returned order data.
                        mView?.requestOrderSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.requestOrderFail()
                    }
                })

    }

}
