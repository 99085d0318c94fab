/*
 * Launches WeChat payment from a server-built order and posts failures over RxBus to the member
 * center. startWeChatPay checks the installed client's API level first and stops with a toast if
 * it is too low. Otherwise it registers the app id and calls wx, which copies the order's wakeup
 * fields into a PayReq and sends it through the api instance, creating that instance on first use.
 */
package com.ym.ddcy.utils.server.wechat

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.Log
import com.ym.ddcy.utils.server.PayResultEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.WeChatPayEntity
import com.renlabex.cms.utils.Utils

object WeChatPay {
    var api: IWXAPI? = null

    /**
     * WeChatPayEntity
     * 启动微信支付.
     */
    fun startWeChatPay(result: WeChatPayEntity) {

        val iwxapi = getIWXAPI()

        // 判断是否支持微信支付
        val isPaySupported = iwxapi.wxAppSupportAPI >= 570425345
        // A lower reported level ends the call here, so no request is built and nothing is posted
        // on RxBus.
        if (!isPaySupported) {
            Utils.showToast(AppliContext.mAppContext, "请安装微信客户端")
            return
        }

        println("判断当前版本是否支持微信支付$isPaySupported")

        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        wx(result)
    }

    /**
     * PAY.
     */
    private fun wx(result: WeChatPayEntity?) {
        try {
            // A null entity, or any exception while building or sending, goes to result(false,
            // ""), so failures reach the member center rather than the caller.
            if (result != null) {
                val req = PayReq()
                req.appId = result.wakeup?.appId
                req.partnerId = result.wakeup?.partnerId
                req.prepayId = result.wakeup?.prepayId
                req.nonceStr = result.wakeup?.nonceStr
                req.timeStamp = result.wakeup?.timeStamp
                req.packageValue = result.wakeup?.packageValue
                req.extData = result.wakeup?.extData
                req.sign = result.wakeup?.sign

                Log.d("PAY_GET", "req：$req")

                // api is created lazily and kept in this object, so later payments reuse the same
                // instance.
                if (api == null) {
                    api = getIWXAPI()
                }
                api?.sendReq(req)
            } else {
                Log.d("PAY_GET", "返回错误")
                result(false, "")
            }
        } catch (e: Exception) {
            Log.e("TAG", e.localizedMessage)
            result(false, "")
        }
    }

    /**
     * RxBus发消息给个人中心.
     */
    fun result(isPaysuc: Boolean, txt: String) {
        val entity = PayResultEntity()
        entity.isPaySuc = isPaysuc
        entity.txt = txt
        // payType is fixed at 2 for every result this object posts, and only subscribers to the
        // "MemberCenterFragment" tag receive the event.
        entity.payType = 2
        RxBus.get().post("MemberCenterFragment", entity)
    }

    /**
     * 提供微信支付API.
     */
    fun getIWXAPI(): IWXAPI {
        // Each call builds a new IWXAPI for the application context with the same app id.
        return WXAPIFactory.createWXAPI(AppliContext.get(), "YOUR_WECHAT_APP_ID")
    }
}
