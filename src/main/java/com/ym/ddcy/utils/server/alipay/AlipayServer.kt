/*
 * Runs Alipay app payments and broadcasts their outcome over RxBus. payV2 calls the blocking
 * PayTask on a worker thread and posts the raw result map to mHandler. The handler wraps the map
 * in PayResult and calls result(), which posts a PayResultEntity with payType 1 to the
 * "MemberCenterFragment" tag. verifyPay separately sends the order and trade numbers from Alipay's
 * response JSON to the server. The permission helpers request phone-state and storage access.
 */
package com.ym.ddcy.utils.server.alipay

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.ym.ddcy.utils.server.PayResultEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.PayVerifyEntity
import org.json.JSONException
import org.json.JSONObject

object AlipayServer {
    /**
     * Message.what codes that let mHandler tell payment results from authorization results.
     * PERMISSIONS_REQUEST_CODE pairs requestPermission with its callback.
     */
    private var SDK_PAY_FLAG = 1
    private var SDK_AUTH_FLAG = 2
    private var PERMISSIONS_REQUEST_CODE = 1002
    /**
     * Subscribers on the "MemberCenterFragment" tag receive the outcome. txt holds the synchronous
     * result string on success, or the resultStatus code on failure.
     */
    fun result(isPaysuc: Boolean, txt: String) {
        val p = PayResultEntity()
        p.isPaySuc = isPaysuc
        p.txt = txt
        p.payType = 1
        RxBus.get().post("MemberCenterFragment", p)
    }

    /**
     * Expects JSON whose alipay_trade_app_pay_response object has out_trade_no, trade_no and
     * auth_app_id. A missing object or key throws JSONException before any request is made.
     */
    @Throws(JSONException::class)
    fun verifyPay(text: String, payType: Int) {
        var data = JSONObject(text)
        val res = data.getJSONObject("alipay_trade_app_pay_response")
        val orderSn = res.getString("out_trade_no")
        val endCode = res.getString("trade_no")
        res.getString("auth_app_id")
        val observable = ApiClient.getPay().verifyPay(orderSn, endCode, payType)
        observable
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<PayVerifyEntity>() {
                    override fun onSuccess(result: PayVerifyEntity) {
                        System.out.println("verifyPay result:" + result)
                        TextUtils.equals("200", result.status)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that first initializes AlipayServer. payV2's worker thread hands its results back through
     * it.
     */
    private val mHandler = object : Handler() {
        @SuppressWarnings("unused")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the Map returned by PayTask.payV2, wrapped here so its status and
                    // result strings can be read.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    System.out.println("payResult:" + payResult)
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        try {
                            // If posting the success throws, the outcome is reported as a failure
                            // carrying the status code instead.
                            result(true, resultInfo)
                        } catch (e: Exception) {
                            result(false, resultStatus)
                        }

                    } else {
                        result(false, resultStatus)
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                    }
                }
                SDK_AUTH_FLAG -> {
                    // Authorization results are only checked and printed; no RxBus event is posted
                    // for them.
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.getResultStatus()

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        println("resultStatus")
                    }
                }
                else -> {
                    // Any other what code is reported as a failed payment, with the message's text
                    // as txt.
                    result(false, msg.toString())
                }
            }
        }
    }

    /**
     * 申请权限
     */
    fun requestPermission(activity: Activity) {
        // Requests both permissions together whenever either is missing. The answer arrives in the
        // activity's callback with PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), PERMISSIONS_REQUEST_CODE)
        }
    }

    /**
     * 权限回调
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            // An empty grantResults means the request was interrupted. A value of -1
            // (PERMISSION_DENIED) stops the loop early.
            PERMISSIONS_REQUEST_CODE -> if (grantResults.isEmpty()) {
                return
            } else {
                for (grantResult in grantResults) {
                    if (grantResult == -1) {

                        return
                    }
                }
            }
        }
    }

    /**
     * 支付宝支付业务示例
     */
    fun payV2(activity: Activity?, url: String) {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the caller's.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(url, true)
            Log.i("msp", result.toString())

            // Tagged SDK_PAY_FLAG so handleMessage takes the payment branch.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
