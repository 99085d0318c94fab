/*
 * Starts Alipay and WeChat payments and verifies Alipay results for a view that implements
 * PayContract.View. Each payment method asks the server through ApiClient.pay for an order, does
 * the work on an IO thread and gets the callback on the main thread. It then hands the returned
 * data to AlipayServer or WeChatPay and tells the view the order request succeeded; any request
 * error reports failure instead. verifyPay takes the raw Alipay result text, pulls the trade
 * numbers out of it and asks the server to confirm the order, passing the outcome back to the
 * view.
 */
package com.ym.ddcy.utils.server.presenter

import android.app.Activity
import android.text.TextUtils

import com.ym.ddcy.utils.server.alipay.AlipayServer
import com.ym.ddcy.utils.server.contract.PayContract
import com.ym.ddcy.utils.server.wechat.WeChatPay
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.AliPayEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.net.model.data.PayVerifyEntity
import com.renlabex.cms.net.model.data.WeChatPayEntity

import org.json.JSONObject

/**
 * 支付相关P
 */
class PayPresenter(private val mView: PayContract.View) :
        PayContract.Presenter {

    /**
     * 阿里支付
     */
    override fun aliPay(activity: Activity, entity: NovelReqEntity) {
        val call = ApiClient.pay.aliPay(entity)
        call.compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<AliPayEntity>() {
                    override fun onSuccess(result: AliPayEntity) {
                        println("aliPay result:$result")
                        // requestOrderSuc runs right after the payment SDK is launched, so it
                        // signals that an order was created, not that the user has paid.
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
    override fun wechatPay(activity: Activity, entity: NovelReqEntity) {
        val call = ApiClient.pay.wechatPay(entity)
        call.compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WeChatPayEntity>() {
                    override fun onSuccess(result: WeChatPayEntity) {
                        WeChatPay.startWeChatPay(result)
                        mView?.requestOrderSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.requestOrderFail()
                    }
                })
    }

    /**
     * 订单校验
     */
    override fun verifyPay(text: String?, payType: Int) {
        // The text must be JSON holding an alipay_trade_app_pay_response object with out_trade_no,
        // trade_no and auth_app_id. JSONObject and getString throw JSONException on bad text or a
        // missing key, and nothing here catches it, so it reaches the caller before any request is
        // sent.
        val jsonText = JSONObject(text)
        val secResult = jsonText.getJSONObject("alipay_trade_app_pay_response")
        val outTradeNo = secResult.getString("out_trade_no")
        val tradeNo = secResult.getString("trade_no")
        secResult.getString("auth_app_id")

        val call = ApiClient.pay.verifyPay(outTradeNo, tradeNo, payType)
        call.compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<PayVerifyEntity>() {
                    override fun onSuccess(result: PayVerifyEntity) {
                        println("verifyPay result:$result")
                        // The server reports success as the string status "200"; only then is
                        // payStatus passed on, and any other status counts as a failed
                        // verification.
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
    }
}
