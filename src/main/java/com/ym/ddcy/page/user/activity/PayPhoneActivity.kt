/*
 * Shows a payment screen for the NovelReqEntity passed in the intent under "entity", lets the user
 * choose one of two payment methods, and hands the order to a presenter. init builds the
 * presenter, fills the price views, wires the click listeners and subscribes to a pay-result bus.
 * The chosen method is kept in mType, and the pay button copies it into the entity's payType
 * before calling aliPay or wechatPay. The presenter reports back through the PayContract.View
 * callbacks, which drive the dialog. A PayResultEntity arriving on the bus ends the screen with a
 * result, and onDestroy unregisters from the bus.
 */
package com.ym.ddcy.page.user.activity

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.utils.server.PayResultEntity
import com.ym.ddcy.utils.server.contract.PayContract
import com.ym.ddcy.utils.server.presenter.PayPresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.NovelReqEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 支付页面
 */
class PayPhoneActivity : BaseActivity(), PayContract.View {

    /**
     * Assigned in init; the safe calls in aliPay and wechatPay skip the request while it is still
     * null.
     */
    var presenter: PayContract.Presenter? = null
    /**
     * Holds ALI_PAY or WECHAT_PAY once initView has selected ALI_PAY; until then it is 0, and the
     * pay button ignores any value other than the two codes.
     */
    private var mType: Int = 0

    override fun init() {
        presenter = PayPresenter(this)
        initView()
        initListner()
        initObservable()
    }

    /**
     * 订阅支付结果
     */
    var payResultObservable: Observable<PayResultEntity>? = null

    fun initObservable() {
        // Subscribes under the tag "MemberCenterFragment", where the pay clients post their result;
        // onDestroy unregisters with the same tag, so both strings must stay equal.
        payResultObservable = RxBus.get().register("MemberCenterFragment", PayResultEntity::class.java)
        if (payResultObservable != null) {
            // Results are handled on the main thread, and the empty second lambda drops stream
            // errors without closing the screen.
            payResultObservable!!.observeOn(AndroidSchedulers.mainThread())?.subscribe({ entity ->
                println("verifyPay payResultObservable------------------------------- order:" + entity.txt)
                val intent = Intent()
                intent.putExtra("PayResultEntity", entity)
                // The caller must check for result code 546 and read the extra "PayResultEntity"
                // to get the outcome.
                setResult(546, intent)
                finish()
            }) { }
        }
    }

    fun showLoading() {
        CenterDialog.showLoadingDialog(this, "正在支付")
    }

    /**
     * Both branches pass the same 500 value and differ only in the success flag and the text.
     */
    fun showResultLoading(isPaySuc: Boolean) {
        if (isPaySuc) {
            CenterDialog.showResultLoading(true, "支付成功", 500)
        } else {
            CenterDialog.showResultLoading(false, "支付失败", 500)
        }
    }

    fun closeLoading() {
        CenterDialog.closeLoading()
    }

    fun initListner() {
        val backImg = findViewById<RelativeLayout>(R.id.id_activity_user_back_icon)
        backImg?.setOnClickListener {       //返回按钮
            finish()
        }

        val mAliPayLayout = findViewById<RelativeLayout>(R.id.id_alipay_pay_layout)
        mAliPayLayout?.setOnClickListener {       // 支付宝支付
            checkPayTeype(ALI_PAY)
        }

        val mWechatPayLayout = findViewById<RelativeLayout>(R.id.id_wechat_pay_layout)
        mWechatPayLayout?.setOnClickListener {       // 微信支付
            checkPayTeype(WECHAT_PAY)
        }

        val mPayBtn = findViewById<Button>(R.id.id_activity_pay_button)
        mPayBtn?.setOnClickListener {     // 支付
            // The non-null cast requires whoever starts this screen to put a NovelReqEntity under
            // "entity"; otherwise the tap throws.
            val params = intent.getSerializableExtra("entity") as NovelReqEntity
            params?.payType = mType
            // The when has no else branch, so an mType matching neither code sends no request.
            when (mType) {
                WECHAT_PAY -> {         //微信支付
                    wechatPay(params)
                }
                ALI_PAY -> {            //支付宝支付
                    aliPay(params)
                }
            }
        }
    }


    /**
     * The chosen row's icon becomes group_pay and the other becomes oval, so exactly one looks
     * selected; an unknown type changes neither mType nor the icons.
     */
    fun checkPayTeype(type: Int) {
        when (type) {
            ALI_PAY -> {
                mType = ALI_PAY
                val zhifubaoRadioBtn = findViewById<ImageView>(R.id.id_alipay_pay_status_icon)
                zhifubaoRadioBtn?.setImageResource(R.mipmap.group_pay)
                val wechartRadioBtn = findViewById<ImageView>(R.id.id_wechat_pay_status_icon)
                wechartRadioBtn?.setImageResource(R.mipmap.oval)
            }
            WECHAT_PAY -> {
                mType = WECHAT_PAY

                val zhifubaoRadioBtn = findViewById<ImageView>(R.id.id_alipay_pay_status_icon)
                zhifubaoRadioBtn?.setImageResource(R.mipmap.oval)
                val wechartRadioBtn = findViewById<ImageView>(R.id.id_wechat_pay_status_icon)
                wechartRadioBtn?.setImageResource(R.mipmap.group_pay)
            }
        }
    }

    fun initView() {
        // Reads the same "entity" extra as the pay button, so the same cast requirement applies
        // here.
        val params = intent.getSerializableExtra("entity") as NovelReqEntity
        // Makes ALI_PAY the default, so a tap on pay before any row is chosen still sends a
        // request.
        checkPayTeype(ALI_PAY)
        val payDesc = findViewById<TextView>(R.id.id_pay_money_desc)
        payDesc?.text = "多多菜园小说" + params?.subject

        val payMoney = findViewById<TextView>(R.id.id_pay_money)
        payMoney?.text = params?.showPrice
    }

    override fun layoutID(): Int {
        return R.layout.activity_pay_phone
    }

    /**
     * 支付宝支付
     */
    fun aliPay(mEntity: NovelReqEntity) {
        // The loading dialog is shown before the presenter call so that it is already visible
        // while the order is requested.
        showLoading()
        presenter?.aliPay(this, mEntity)
    }

    /**
     * 微信支付
     */
    fun wechatPay(mEntity: NovelReqEntity) {
        showLoading()
        presenter?.wechatPay(this, mEntity)
    }


    /**
     * requestOrderSuc and requestOrderFail run after the order request; the verify callbacks run
     * after the order check.
     */
    override fun requestOrderSuc() {
        CenterDialog.showResultLoading(false, "正在支付", 0)
    }

    override fun requestOrderFail() {
        showResultLoading(false)
    }

    override fun verifyOrderFail() {                              //验证订单失败
        // Reopens the loading dialog before showing the failure result, the same order
        // verifyOrderSuc uses for success.
        showLoading()
        showResultLoading(false)
    }

    override fun verifyOrderSuc(orsder: String) {                        //验证订单成功
        showLoading()
        showResultLoading(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same tag as initObservable; the !! assumes init ran and the subscription was
        // assigned.
        RxBus.get().unregister("MemberCenterFragment", payResultObservable!!)
    }

    companion object {
        /**
         * These codes are both the selection state and the payType value sent to the presenter.
         */
        const val ALI_PAY = 1
        const val WECHAT_PAY = 2
    }
}
