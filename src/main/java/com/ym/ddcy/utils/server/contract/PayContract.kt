/*
 * MVP contract for payments. The View receives success or failure callbacks for creating and
 * verifying orders. The Presenter starts Alipay or WeChat payment from an activity and a request
 * entity, and verifies a finished payment, which may throw JSONException.
 */
package com.ym.ddcy.utils.server.contract

import android.app.Activity
import com.renlabex.cms.net.model.data.NovelReqEntity
import org.json.JSONException

class PayContract {
    interface View {
        fun requestOrderSuc()
        fun requestOrderFail()
        fun verifyOrderSuc(orsder: String)
        fun verifyOrderFail()
    }

    interface Presenter {
        fun aliPay(activity: Activity, entity: NovelReqEntity)
        fun wechatPay(activity: Activity, entity: NovelReqEntity)
        @Throws(JSONException::class)
        fun verifyPay(order: String?, payType: Int)
    }
}
