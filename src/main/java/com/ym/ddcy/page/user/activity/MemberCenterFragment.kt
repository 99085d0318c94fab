/*
 * Shows a membership purchase screen with plan cards, the user's avatar and membership status, and
 * a choice of three payment methods, then starts the chosen payment through the presenter. Cards
 * come from a cached string in SettingPreference when one exists, otherwise from a presenter
 * request. Both routes end in initView, which builds the cards and selects the first. Selecting a
 * card stores its index in isShowDesc, which getEntity and initCoinItemView read to build the
 * order and to check the coin balance against the price. Payment results posted on RxBus under the
 * "MemberCenterFragment" tag go to presenter.verifyPay, and the presenter's callbacks below show
 * result dialogs and reload user data.
 */
package com.ym.ddcy.page.user.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.user.contract.MemberCenterContract
import com.ym.ddcy.page.user.presenter.MemberCenterPresenter
import com.ym.ddcy.utils.server.PayResultEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 会员中心界面
 *
 */
class MemberCenterFragment:MemberCenterContract.View,BaseFragment(){
    /**
     * Null until init runs; every call uses ?., so nothing is requested before then.
     */
    var presenter: MemberCenterContract.Presenter?=null
    /**
     * Plan cards in display order, indexed by isShowDesc; null until loaded from the cache or the
     * presenter.
     */
    var list:ArrayList<MemberCenterCardEntity>?=null
    /**
     * Index into list of the selected card, set by checkView; starts at 0 so the first card is
     * used before any tap.
     */
    var isShowDesc=0
    /**
     * Kept so onDestroy can unregister this exact observable under the same tag.
     */
    var payResultObservable: Observable<PayResultEntity>? = null
    /**
     * Disposed in onDestroy so pay results stop reaching a destroyed view.
     */
    private var payResultDisposable: Disposable? = null

    // 1=支付宝 2=微信 3=金币
    private var payType = 0

    override fun layoutID(): Int {
        return R.layout.activity_member_center
    }

    /**
     * Calls getView()!! throughout, so it must run after the fragment's view exists. WeChat is
     * preselected before any cards load; cards then come from the cache or from a request.
     */
    override fun init(view:View) {
        checkPayTeype(WECHAT_PAY)

        presenter=MemberCenterPresenter(this@MemberCenterFragment)

        // isUpdata also builds the cards from the cache as a side effect; the network request runs
        // only when no cached string is stored.
        if (!isUpdata()){
            presenter?.requestMemberCenteCard()
        }

        val aliPayLayout = getView()!!.findViewById<RelativeLayout>(R.id.id_alipay_pay_layout)
        aliPayLayout?.setOnClickListener {  checkPayTeype(ALI_PAY)}

        val wechatPayLayout = getView()!!.findViewById<RelativeLayout>(R.id.id_wechat_pay_layout)
        wechatPayLayout?.setOnClickListener { checkPayTeype(WECHAT_PAY) }

        val coinPayLayout = getView()!!.findViewById<RelativeLayout>(R.id.id_coin_pay_layout)
        coinPayLayout?.setOnClickListener { checkPayTeype(COIN_PAY) }

        val coinPayNext = getView()!!.findViewById<TextView>(R.id.id_coin_pay_status_next)
        // This link is visible only when coins are short. It posts "open_main_page" with 3 and
        // finishes the host activity.
        coinPayNext?.setOnClickListener {
            RxBus.get().post("open_main_page", 3)
            activity?.finish()

        }

        // The tag must match the one passed to unregister in onDestroy.
        payResultObservable = RxBus.get().register("MemberCenterFragment",PayResultEntity::class.java)
        // Observed on the main thread because the handler opens dialogs.
        payResultDisposable = payResultObservable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Consumer<PayResultEntity> {
                    @Throws(Exception::class)
                    override fun accept(payRes: PayResultEntity?) {
                        println("verifyPay payRes------------------------------- order:" + payRes?.txt)
                        println("verifyPay payRes------------------------------- isPaySuc:" + payRes?.isPaySuc)
                        println("verifyPay payRes------------------------------- payType:" + payRes?.payType)
                        // Only a non-null, successful result is verified with the server, using
                        // its order text and pay type. Any other result shows the failure dialog
                        // at once.
                        if (payRes != null && payRes.isPaySuc) {
                            presenter?.verifyPay(payRes.txt, payRes.payType)
                        } else {
                            showResultLoading(false)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Errors are ignored here. In RxJava an error ends the subscription, so later
                    // results are not received.
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                    }
                })

        val memberCenterBtn = getView()!!.findViewById<Button>(R.id.member_center_button_text)
        memberCenterBtn?.setOnClickListener {
            // payType holds the last value accepted by checkPayTeype, and any other value does
            // nothing. Coin payment first asks for confirmation, and the loading dialog appears
            // only after the user confirms.
            when (payType) {
                // 支付宝支付
                ALI_PAY -> aliPay(getEntity())
                // 微信支付
                WECHAT_PAY -> wechatPay(getEntity())
                // 金币支付
                COIN_PAY -> CenterDialog.showConinPayDialog(activity, View.OnClickListener {
                    showLoadingPay()
                    coinPay(getEntity())
                })
                else -> {
                }
            }
        }
        // updateUserData fills the header and already refreshes the coin row; initCoinItemView
        // runs once more below.
        updateUserData()
        val tips=getView()!!.findViewById<TextView>(R.id.id_activity_text_hint)
        tips?.setText("1、多多菜园会员全场免广告，如开通后十分钟没有生效\n，请退出账号重新登录进行尝试，或联系客服QQ123456789")


        initCoinItemView()
    }

    /**
     * 获取支付数据对象
     */
    fun getEntity():NovelReqEntity{
        // getOrNull yields null when list is null or the index is out of range. In that case every
        // field below except pkg and payType is null.
        val data=list?.getOrNull(isShowDesc)
        val reqEntity = NovelReqEntity()
        reqEntity.body =data?.desc
        reqEntity.subject = data?.title
        reqEntity.goodsId =data?.goodsId
        reqEntity.pkg = activity?.getPackageName()
        reqEntity.orderType = data?.orderType
        // showPrice takes nowPrice, while totalFee takes the separate fenPrice field.
        reqEntity.showPrice = data?.nowPrice
        reqEntity.totalFee = data?.fenPrice
        reqEntity.payType = payType
        return reqEntity
    }

    /**
     * 支付宝请求
     * @param reqEntity
     */
    fun aliPay(reqEntity: NovelReqEntity){
        showLoadingPay()
        presenter?.aliPay(activity, reqEntity)
    }

    /**
     * 微信支付
     * @param reqEntity
     */
    fun wechatPay(reqEntity: NovelReqEntity){
        showLoadingPay()
        presenter?.wechatPay(activity, reqEntity)
    }

    /**
     * 金币支付
     * @param reqEntity
     */
    fun coinPay(reqEntity: NovelReqEntity){
        // Shows no loading dialog itself; the coin confirmation handler shows it before calling
        // this.
        presenter?.coinPay(activity, reqEntity)
    }

    /**
     * 支付方式选择
     * @param payType
     */
    fun checkPayTeype(payType: Int){
        // Each branch stores the type, marks its own icon with group_pay and resets the other two
        // to oval. An unknown value changes neither the state nor the icons.
        when (payType) {
            ALI_PAY -> {
                this@MemberCenterFragment.payType = payType
                val aliPayImg =getView()!!.findViewById<ImageView>(R.id.id_alipay_pay_status_icon)
                aliPayImg?.setImageResource(R.mipmap.group_pay)
                val wechatImg = getView()!!.findViewById<ImageView>(R.id.id_wechat_pay_status_icon)
                wechatImg?.setImageResource(R.mipmap.oval)
                val coinImg = getView()!!.findViewById<ImageView>(R.id.id_coin_pay_status_icon)
                coinImg?.setImageResource(R.mipmap.oval)
            }
            WECHAT_PAY -> {
                this@MemberCenterFragment.payType = payType
                val aliPayImg =getView()!!.findViewById<ImageView>(R.id.id_alipay_pay_status_icon)
                aliPayImg?.setImageResource(R.mipmap.oval)
                val wechatImg =getView()!!.findViewById<ImageView>(R.id.id_wechat_pay_status_icon)
                wechatImg?.setImageResource(R.mipmap.group_pay)
                val coinImg = getView()!!.findViewById<ImageView>(R.id.id_coin_pay_status_icon)
                coinImg?.setImageResource(R.mipmap.oval)
            }
            COIN_PAY -> {
                this@MemberCenterFragment.payType = payType
                val aliPayImg = getView()!!.findViewById<ImageView>(R.id.id_alipay_pay_status_icon)
                aliPayImg?.setImageResource(R.mipmap.oval)
                val wechatImg=getView()!!.findViewById<ImageView>(R.id.id_wechat_pay_status_icon)
                wechatImg?.setImageResource(R.mipmap.oval)
                val coinImg = getView()!!.findViewById<ImageView>(R.id.id_coin_pay_status_icon)
                coinImg?.setImageResource(R.mipmap.group_pay)
            }
            else -> {
            }
        }
    }

    /**
     * 初始化底部选择框
     */
    fun initCoinItemView(){
        // Decides whether the coin row is usable for the selected card by subtracting nowPrice
        // from the balance in BigDecimal, which avoids float rounding. For example, availCash
        // "12.50" and nowPrice "15" give "-2.50", so coin payment is disabled.
        val userInfoData=SettingPreference.getUserInfoData()
        val data=list?.getOrNull(isShowDesc)
        val availCash=userInfoData?.availCash
        val fenPrice=data?.nowPrice
        // Either value empty yields "-1", which counts as insufficient. BigDecimal(String) throws
        // NumberFormatException on non-numeric text.
        val result=if (TextUtils.isEmpty(availCash)||TextUtils.isEmpty(fenPrice)) "-1" else BigDecimal(availCash).subtract(BigDecimal(fenPrice)).toString()
        println("result:${result} ")

        // Zero or more counts as enough, so a balance exactly equal to the price, such as "0.00",
        // enables coin payment.
        val isPayCoin=if (result?.toFloat()!!<0) false else true
        println("cash:${availCash} -----fenPrice:${fenPrice}---isPayCoin:${isPayCoin}")

        // This check also requires fenPrice, the value later sent as totalFee, to be non-empty.
        if (TextUtils.isEmpty(userInfoData?.availCash?:"")||TextUtils.isEmpty(data?.fenPrice?:"")||!isPayCoin) {
            // Disabled state: the radio icon is hidden, the link to the main page is shown, the
            // label is dimmed and the row stops taking clicks.
            val isPayCoinIcon = getView()!!.findViewById<ImageView>(R.id.id_coin_pay_status_icon)
            isPayCoinIcon?.setVisibility(View.GONE)
            val isPayCoinNext = getView()!!.findViewById<TextView>(R.id.id_coin_pay_status_next)
            isPayCoinNext?.visibility=View.VISIBLE

            val coinText = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin_icon_un, 0, 0, 0)
            val coinText1 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            // A null balance is shown as 0.
            coinText1?.setText(String.format("金币不足（%s元）", userInfoData?.availCash?:0))

            val coinText2 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText2?.setTextColor(Color.parseColor("#333333"))
            val coinText3 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText3?.alpha = 0.5f
            val coinText4 = getView()!!.findViewById<RelativeLayout>(R.id.id_coin_pay_layout)
            coinText4?.setEnabled(false)

            // If coin payment was selected and is no longer covered, for example after choosing a
            // dearer card, the selection moves back to WeChat so the button cannot start it.
            if (this@MemberCenterFragment.payType == COIN_PAY) {
                checkPayTeype(WECHAT_PAY)
            }
        } else {
            // Enabled state restores the icon, label colour and opacity, and clickability, and
            // hides the link.
            val isPayCoinIcon = getView()!!.findViewById<ImageView>(R.id.id_coin_pay_status_icon)
            isPayCoinIcon?.setVisibility(View.VISIBLE)

            val isPayCoinNext = getView()!!.findViewById<TextView>(R.id.id_coin_pay_status_next)
            isPayCoinNext?.setVisibility(View.GONE)

            val coinText = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin_icon, 0, 0, 0)
            val coinText1 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText1?.setText(String.format("金币支付（%s元）", userInfoData?.availCash?:0))

            val coinText2 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText2?.setTextColor(Color.parseColor("#29292A"))
            val coinText3 = getView()!!.findViewById<TextView>(R.id.id_coin_pay_text)
            coinText3?.alpha = 1.0f
            val coinText4 = getView()!!.findViewById<RelativeLayout>(R.id.id_coin_pay_layout)
            coinText4?.setEnabled(true)
        }

    }

    /**
     * Returns true only when a cached member-data string exists. In that case it also parses the
     * string into list and builds the cards, so the caller skips the request.
     */
    fun isUpdata():Boolean{
        val memberCenterStr=SettingPreference.getMemberData()
        if (TextUtils.isEmpty(memberCenterStr)){
            return false
        }
        // The cached string is parsed into the card list.
        list = Utils.str2listObj(memberCenterStr,
                MemberCenterCardEntity::class.java) as ArrayList<MemberCenterCardEntity>
        initView(list!!)
        return true

    }

    /**
     * Sets the renewal text, sets its visibility from the first card, then builds the cards.
     */
    fun initView(entitys:List<MemberCenterCardEntity>){
        val descText = getView()!!.findViewById<TextView>(R.id.id_activity_shuoming)
        descText?.setText("自动续费服务说明 \n\n1、续费：服务会在到期前一天内扣费，扣费成功后，订阅自动\n" + "  顺延一个订阅周期。\n" + "2、取消：如需取消订阅，请在订阅周期到期前至少一天进行操\n" + "  作。")
        // The renewal description follows the first card, which is selected initially. It is
        // shown only while the selected card's isShowDesc() is true.
        isShowDesc(entitys.firstOrNull()?.isShowDesc() ?: false)
        // Cards are appended to member_center_head_card; existing children are not removed first.
        addCardView(entitys)
    }

    /**
     * Reads the cached user info. membStatus "1" shows the end date and a renew label on the
     * button; any other value shows the non-member text and an open label.
     */
    private fun updateUserData() {
        val userInfoData = SettingPreference.getUserInfoData()
        Glide.with(AppliContext.get())
                .load(if (userInfoData?.headimgurl?:"" != null) userInfoData?.headimgurl?:"" else "")
                .apply(RequestOptions()
                        .transform(CircleCrop())
                        .error(R.drawable.gender_swiching_male_select))
                .into(getView()!!.findViewById<ImageView>(R.id.member_center_head_layout_img))
        val memberName = getView()!!.findViewById<TextView>(R.id.member_center_name)
        memberName?.setText(userInfoData?.nickname)

        // 判断是否是会员
        if (TextUtils.equals(userInfoData?.membStatus, "1")) {
            if (!TextUtils.isEmpty(userInfoData?.membEndTime)) {
                val startTime = getView()!!.findViewById<TextView>(R.id.activity_member_center_date_text)
                // Keeps only the text before the first space, so a date-time value shows just its
                // date part.
                startTime?.setText(String.format(this@MemberCenterFragment.resources?.getString(R.string.activity_member_center_text)!!, userInfoData?.membEndTime!!.split(" ")[0]))
            }

            val memberBtn = getView()!!.findViewById<Button>(R.id.member_center_button_text)
            memberBtn?.setText("立即续费")
        } else {
            val memberStateText = getView()!!.findViewById<TextView>(R.id.activity_member_center_date_text)
            memberStateText?.setText(this@MemberCenterFragment.getString(R.string.activity_member_centerr_states_false_text))
            val dateText = getView()!!.findViewById<Button>(R.id.member_center_button_text)
            dateText?.setText("立即开通")
        }
        // The coin row depends on availCash, so it is redrawn whenever user data is refreshed.
        initCoinItemView()
    }

    /**
     * 动态添加卡片
     * @param entitys
     */
    fun addCardView(entitys:List<MemberCenterCardEntity>){
        // Each card is inflated with its container as parent but not attached (false), then added
        // explicitly at the end of the loop.
        var layoutInflater:LayoutInflater?=null
        val cardLayouts= ArrayList<RelativeLayout>()
        for (data in entitys){
            layoutInflater=LayoutInflater.from(context)
            val cardView=getView()!!.findViewById<LinearLayout>(R.id.member_center_head_card)
            var carLayout:View=layoutInflater.inflate(R.layout.item_member_center_card,cardView,false)
            val cardText=carLayout.findViewById<TextView>(R.id.item_member_center_text)
            cardText.setText(data.title)
            val moneyText = carLayout!!.findViewById<TextView>(R.id.item_member_center_money)
            moneyText?.setText(data.nowPrice)
            val rebateMoney = carLayout!!.findViewById<TextView>(R.id.item_member_center_rebate_money)
            rebateMoney?.setText(data.originPrice)
            val textPaint = rebateMoney?.getPaint()
            // Assigning flags sets strike-through and anti-aliasing and replaces any other paint
            // flags.
            textPaint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            val saveMoney = carLayout.findViewById<TextView>(R.id.id_activity_save_money_text)
            val originPrice = data.originPrice
            val nowPrice = data.nowPrice
            val df = DecimalFormat("0.0")
            // Savings are shown only with a non-empty nowPrice and a non-null originPrice. For
            // example, originPrice "30" and nowPrice "18.8" give 11.2, formatted with "0.0", so
            // the label reads 立省11.2元.
            if (!TextUtils.isEmpty(nowPrice) && originPrice != null && saveMoney != null) {
               saveMoney.setText("立省" + df.format(if (originPrice != null) originPrice.toDouble() - nowPrice!!.toDouble() else null) + "元")
            }
            val cardLayout = carLayout!!.findViewById<RelativeLayout>(R.id.member_center_layout_card)
            // A tap applies this card's description visibility, then selects the card.
            cardLayout.setOnClickListener{
                isShowDesc(data.isShowDesc())
                checkView(cardLayouts,cardLayout)
            }
            // cardLayouts keeps the order of entitys, so a position here is also the index into
            // list.
            cardLayouts.add(cardLayout)
            getView()!!.findViewById<LinearLayout>(R.id.member_center_head_card)?.addView(carLayout)
        }
        // The first card, if any, is selected initially. This also sets isShowDesc to 0 and
        // refreshes the coin row for that card's price.
        cardLayouts.firstOrNull()?.let { checkView(cardLayouts, it) }
    }

    /**
     * 展示支付框
     */
    fun showLoading(){
        CenterDialog.showLoadingDialog(activity,"开通会员中。。。")
    }

    fun showLoadingPay() {
        CenterDialog.showLoadingDialog(activity, "正在支付")
    }

    /**
     * 展示支付结果
     * @param state
     */
    fun showResultLoading(state:Boolean){
        if (state){
            CenterDialog.showResultLoading(true,"支付成功",500)
        }else{
            CenterDialog.showResultLoading(false,"支付失败",500)
        }
    }

    /**
     * Highlights view and resets the others. If view is not in the list, indexOf returns -1,
     * nothing is highlighted and isShowDesc keeps its value. Otherwise the stored index drives the
     * coin row refresh.
     */
    fun checkView(list:ArrayList<RelativeLayout>,view:RelativeLayout){
        for ((index,value) in list.withIndex()){
            if (list.indexOf(view)!=index){
                value.setBackgroundResource(R.drawable.shape_f2f2f2_r6)
            }else{
                isShowDesc=index
                value.setBackgroundResource(R.drawable.shape_efc995_user)
                initCoinItemView()
            }
        }
    }

    fun isShowDesc(state:Boolean){
        if (state){
            getView()!!.findViewById<TextView>(R.id.id_activity_shuoming)?.setVisibility(View.VISIBLE)
        }else{
            getView()!!.findViewById<TextView>(R.id.id_activity_shuoming)?.setVisibility(View.GONE)
        }
    }

    /**
     * Presenter callback for the card request: replaces list and builds the cards.
     */
    override fun memberCenteCardSuc(list: java.util.ArrayList<MemberCenterCardEntity>) {
        this.list=list
        initView(list)
    }

    /**
     * On failure list stays as it was, so no cards appear when nothing was cached.
     */
    override fun memberCenteCardFaild() {

    }

    /**
     * Runs after the user info reload that follows a payment. It redraws the header and coin row
     * from the refreshed data and shows success.
     */
    override fun memberCenteUserSuc(result: UserInfoEntity) {
        updateUserData()
        showResultLoading(true)
    }

    /**
     * Still redraws from the cached user data, then shows the failure dialog.
     */
    override fun memberCenteUserFaild() {
        updateUserData()
        showResultLoading(false)
    }

    override fun verifyOrderFail() {
        showLoadingPay()
        showResultLoading(false)
    }

    /**
     * After the server confirms the order, success is shown and user info is requested, so status
     * and balance update through memberCenteUserSuc.
     */
    override fun verifyOrderSuc(orsder: String) {
        showLoadingPay()
        showResultLoading(true)
        presenter?.requestMemberCenteUser()
    }

    override fun requestOrderSuc() {
        CenterDialog.showResultLoading(false, "正在支付", 0)
    }

    override fun requestOrderFail() {
        showResultLoading(false)
    }

    /**
     * User info is requested whatever the outcome, so the balance shown is updated after a coin
     * payment.
     */
    override fun updataCoins(isPaySuc: Boolean) {
        showResultLoading(isPaySuc)
        presenter?.requestMemberCenteUser()
    }


    /**
     * Closes any open dialog, disposes the subscription and unregisters the stored observable
     * under the same tag, so RxBus keeps no reference to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        CenterDialog.closeLoading()
        payResultDisposable?.dispose()
        payResultObservable?.let { RxBus.get().unregister("MemberCenterFragment", it) }

    }

    companion object{
        const val MEMBER_CENTER_REQUEST_CODE=0x111
        const val MEMBER_CENTER_RESULT_CODE=0x222

        /**
         * Values stored in payType and sent as NovelReqEntity.payType; 0 means no method chosen.
         */
        const val ALI_PAY = 1
        const val WECHAT_PAY = 2
        const val COIN_PAY = 3
    }
}
