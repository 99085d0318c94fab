/*
 * Shows the user's coin balance and a cash-out screen where the user picks an amount from one of
 * two amount grids and a payout type, then submits a withdrawal through WithdrawCashPresenter. The
 * presenter is given this fragment as its view, and its results come back through the
 * WithdrawCashContract.View overrides here. User info is read fresh from SettingPreference each
 * time rather than kept in a field. Withdrawing needs a bound WeChat account: if it is missing,
 * withdrawAfterAuth marks the withdrawal as pending, the host ZXMainActivity runs authorization,
 * onWxSuccess sends the openid to be bound, and onBindWxSuc resumes withdraw().
 */
package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.callback.OnGdtAdListener
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.adapter.WithdrawNumAdapter
import com.ym.ddcy.page.user.adapter.WithdrawTypeAdapter
import com.ym.ddcy.page.user.contract.WithdrawCashContract
import com.ym.ddcy.page.user.presenter.WithdrawCashPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.contract.NetConfig
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.WithdrawCardEntity
import com.renlabex.cms.net.model.WithdrawEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import java.text.DecimalFormat

class WithdrawCashFragment : BaseFragment(), WithdrawCashContract.View,
    OnRecycleItemClickListener<Any>, OnGdtAdListener {
    private var mPresenter: WithdrawCashContract.Presenter? = null
    /**
     * Backs the regular amount grid (num_list); its selection is read first by the withdraw
     * button's click handler.
     */
    private var mNumAdapter: WithdrawNumAdapter? = null
    /**
     * Also a WithdrawNumAdapter, shown in the daily-benefits amount grid and filled by
     * setNewUserWithDrawNumView; the payout-type grid uses a separate WithdrawTypeAdapter built in
     * setWithdrawType.
     */
    private var mTypeAdapter: WithdrawNumAdapter? = null
    /**
     * Id of the chosen payout type, starting as the first entry given to setWithdrawType;
     * withdraw() sends a request only when it is 1 (Alipay) or 2 (WeChat).
     */
    private var mDefaultType = 0
    private var data: NewsEntity? = null
    /**
     * Set by auth() just before the host starts authorization, so the next onResume skips its
     * refetch.
     */
    private var isAuth: Boolean = false
    /**
     * True only when withdraw() started authorization, so onBindWxSuc knows to resume the
     * withdrawal; tapping the WeChat row sets it false to bind without withdrawing.
     */
    private var withdrawAfterAuth: Boolean = false
    private var type = ""


    override fun init(view: View) {
        mPresenter = WithdrawCashPresenter(this)
        initToolbar()
        initView()
        EventUtils.onEvent("withdraw_page")
    }

    override fun data() {
        super.data()
        setUserVisibleHint(true)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        if (isInitial && isVisible) {
            mPresenter?.requestMemberCenteUser()
            mPresenter?.getWithdrawConfig()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVisible && isInitial) {
            if (!isAuth) {
                mPresenter?.requestMemberCenteUser()
                mPresenter?.getWithdrawConfig()
            }
        }
        // Cleared on every resume, so only the one resume right after auth() skips the refetch.
        isAuth = false
    }

    private fun initToolbar() {

    }

    private fun initView() {
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView?)
            ?.setOnClickListener {
                if (JumpUtils.isLogin()) {
                    // A position of -1 means nothing is selected in that grid; when both grids
                    // report a position, the regular grid's item decides canWd and reason.
                    val position = mNumAdapter?.getPosition() ?: -1
                    val position1 = mTypeAdapter?.getPosition() ?: -1

                    var reason = ""
                    var canWd = 0

                    if (position != -1) {
                        canWd = mNumAdapter?.getItem(position)?.canWd ?: 0
                        reason = mNumAdapter?.getItem(position)?.reason ?: ""
                    } else if (position1 != -1) {
                        canWd = mTypeAdapter?.getItem(position1)?.canWd ?: 0
                        reason = mTypeAdapter?.getItem(position1)?.reason ?: ""
                    }else{
                        Utils.showToast(AppliContext.get(), "请先选择提现金额")
                        return@setOnClickListener
                    }
                    // A canWd of 0 blocks the request and shows the item's reason, or a default
                    // low-balance message when reason is empty; a missing item or missing canWd
                    // also becomes 0 here and is blocked.
                    if (canWd == 0) {
                        val msg = if (TextUtils.isEmpty(reason)) "您的余额暂时不足，可以通过完成任务、走路、邀请好友等，赚取等多奖励哦～" else reason
                        CenterDialog.showWithdrawFailDialog((activity as Activity?), msg)

                    } else {
                        withdraw()
                    }
                }
            }
        (view!!.findViewById<View>(R.id.id_activity_withdraw_uc) as TextView?)
            ?.setOnClickListener {
                val intent = Intent(context, UserActivity::class.java)
                startActivity(intent)
            }
        mTypeAdapter = WithdrawNumAdapter(object : OnRecycleItemClickListener<Any> {
            override fun onItemClick(
                view: View, position: Int,
                data: Any
            ) {
                // Calls the no-argument setSelectPosition on the regular grid and redraws it;
                // because the click handler prefers that grid whenever its position is not -1,
                // this grid's choice only counts if that reset leaves it at -1.
                mNumAdapter?.setSelectPosition()
                mNumAdapter?.notifyDataSetChanged()
                updateDesc(mTypeAdapter)
            }

        })
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_daily_benefits_num_list) as RecyclerView).layoutManager = GridLayoutManager(context, 3)
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_daily_benefits_num_list) as RecyclerView).adapter = mTypeAdapter
        mNumAdapter = WithdrawNumAdapter(object : OnRecycleItemClickListener<Any> {
            override fun onItemClick(
                view: View, position: Int,
                data: Any
            ) {
                mTypeAdapter?.setSelectPosition()
                mTypeAdapter?.notifyDataSetChanged()
                updateDesc(mNumAdapter)
            }

        })
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_num_list) as RecyclerView?)?.layoutManager = GridLayoutManager(context, 3)
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_num_list) as RecyclerView?)?.adapter = mNumAdapter
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_type_list) as RecyclerView?)?.layoutManager = GridLayoutManager(context, 3)

        // Fills the balance and WeChat row from stored user info before any network result
        // arrives.
        updateUserInfoView()

        (view!!.findViewById<View>(R.id.id_activity_withdraw_income) as TextView?)
            ?.setOnClickListener {
                JumpUtils.h5Jump("提现记录", NetConfig.H5.WEB_URL_CHANGE_DETAIL)
            }

        (view!!.findViewById<View>(R.id.id_activity_withdraw_daily_benefits_btn) as TextView?)
            ?.setOnClickListener {
                RxBus.get().post("open_main_page", 13)
            }

        (view!!.findViewById<View>(R.id.id_activity_withdraw_mingxi) as TextView?)
            ?.setOnClickListener {
                JumpUtils.intentWelfareCenterActivity(SettingPreference.getCoinUrl() + "?type=1", "")
            }

    }

    override fun updateUserInfoView() {
        val data = SettingPreference.getUserInfoData()
        if (data != null) {
            (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_coins_num) as TextView?)?.text =
                data.availCoins.toString() + ""
            // Coins convert at 10000 per yuan: 12345 coins show as 1.2345, and a null availCoins
            // shows 0.0000.
            val decimalFormat = DecimalFormat("0.0000")//不足四位小数时以0补足
            (view!!.findViewById<View>(R.id.id_activity_new_withdraw_cash) as TextView?)?.text =
                "约" + decimalFormat.format((data.availCoins?.toFloat() ?: 0f) / 10000) + "元"


            // Only an explicit true counts as bound; null takes the unbound branch, whose row
            // click starts authorization without a pending withdrawal.
            if (data.isBindWxPayOpenid == true) {
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_text) as TextView?)?.text = "已授权"
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_right) as ImageView?)?.visibility = View.GONE
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_layout) as RelativeLayout?)?.setOnClickListener(null)
            } else {
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_text) as TextView?)?.text = "未授权"
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_right) as ImageView?)?.visibility = View.VISIBLE
                (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_layout) as RelativeLayout?)?.setOnClickListener {
                    withdrawAfterAuth = false
                    auth()
                }
            }
        }
    }


    /**
     * Whatever canWd is, the button ends up enabled with the same label; blocking on canWd happens
     * only in the click handler, which shows the fail dialog. Nothing changes when the adapter is
     * null or has no item at its position.
     */
    private fun updateDesc(adapter: WithdrawNumAdapter?) {
        if (adapter != null) {
            val data = adapter.getItem(adapter.getPosition())
            if (data != null) {
                if (data.canWd == null || data.canWd != 0) {
                    (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView?)?.isEnabled =
                        true
                    (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView?)?.text =
                        "立即提现"
                } else {
                    (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView?)?.text =
                        "立即提现"
                    (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView?)?.isEnabled =
                        true
                }
            }
        }
    }

    /**
     * Expects at least one type, since result[0] becomes the default; an empty list throws. The
     * new type adapter reports clicks to this fragment's onItemClick, and the amount list for the
     * default type is then requested.
     */
    override fun setWithdrawType(result: List<WithdrawEntity>) {
        mDefaultType = result[0].id
        val typeAdapter = WithdrawTypeAdapter(this)
        typeAdapter.appendToList(result)
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_type_list) as RecyclerView?)?.adapter = typeAdapter
        updateNumList()
        updateUserInfoView()
    }

    /**
     * Preselects the first daily-benefits entry and resets the regular grid, so the button state
     * comes from this grid.
     */
    override fun setNewUserWithDrawNumView(result: List<WithdrawCardEntity>) {
        mTypeAdapter?.clear()
        mTypeAdapter?.setSelectPosition(0)
        mTypeAdapter?.setNewType(true)
        mTypeAdapter?.appendToList(result)
        mTypeAdapter?.notifyDataSetChanged()

        mNumAdapter?.setSelectPosition()
        mNumAdapter?.notifyDataSetChanged()
        updateDesc(mTypeAdapter)
    }

    override fun layoutID(): Int {
        return R.layout.activity_withdraw_cash
    }

    /**
     * Only clicks on a type button change the payout type; a new type refreshes the balance view
     * and requests that type's amounts.
     */
    override fun onItemClick(view: View, i: Int, data: Any) {
        if (view.id == R.id.id_item_withdraw_type_btn_layout) {
            mDefaultType = (data as WithdrawEntity).id
            updateUserInfoView()
            updateNumList()
        }
    }

    /**
     * Reads the stored bind flag again, so a bind saved by onBindWxSuc lets the resumed call go
     * through.
     */
    private fun withdraw() {
        if (SettingPreference.getUserInfoData().isBindWxPayOpenid != true) {
            withdrawAfterAuth = true
            auth()
        } else {
            (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView).isEnabled =
                false
            // The button stays disabled until something re-enables it: the no-selection and bad-id
            // branches below, showBindDialog, or a later updateDesc.
            var id = 0
            var cash = ""
            val position = mNumAdapter?.getPosition() ?: -1
            if (position >= 0) {
                id = mNumAdapter?.getItem(position)?.id ?: 0
                cash = mNumAdapter?.getItem(position)?.cash ?: ""
            }
            // Read after the regular grid, so if both grids have a selection the daily-benefits
            // item's id and cash are the ones sent.
            val position1 = mTypeAdapter?.getPosition() ?: -1
            if (position1 >= 0) {
                id = mTypeAdapter?.getItem(position1)?.id ?: 0
                cash = mTypeAdapter?.getItem(position1)?.cash ?: ""
            }
            if (position == -1 && position1 == -1) {
                Utils.showToast(AppliContext.get(), "请选择金额")
                (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView).isEnabled =
                    true

            } else if (id > 0) {
                // For any other type value no request is sent and the button stays disabled.
                if (mDefaultType == 1) {
                    mPresenter?.withdrawAliPay(id, mDefaultType,cash)
                } else if (mDefaultType == 2) {
                    mPresenter?.withdrawWhcaht(id, mDefaultType,cash)
                }
            } else {
                (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView).isEnabled =
                    true
            }
        }
    }

    /**
     * Only works inside ZXMainActivity; in another host nothing happens and withdrawAfterAuth
     * keeps its value.
     */
    private fun auth() {
        if (activity is ZXMainActivity) {
            isAuth = true
            (activity as ZXMainActivity).onAuth()
        }
    }

    /**
     * desc is added only when non-empty, and type is passed as a String.
     */
    override fun withdrawSuccess(cash: Float, status: String,type: String, desc: String) {
        val intent = Intent(context, WithdrawResultActivity::class.java)
        intent.putExtra("status", status)
        intent.putExtra("cash", cash.toString())
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra("desc", desc)
        }
        intent.putExtra("type",type)
        startActivity(intent)
    }

    /**
     * Always reports status "0" with the server message as desc; type is passed as an Int here.
     */
    override fun withdrawFail(cash: String,msg: String,type: Int) {
        val intent = Intent(context, WithdrawResultActivity::class.java)
        intent.putExtra("status", "0")
        intent.putExtra("cash", cash)
        intent.putExtra("desc", msg)
        intent.putExtra("type",type)
        startActivity(intent)
    }

    /**
     * Re-enables the button that withdraw() disabled, since the request stopped at the binding
     * step.
     */
    override fun showBindDialog(type: Int) {
        (view!!.findViewById<View>(R.id.id_activity_withdraw_cash_btn) as TextView).isEnabled =
            true
        bindDialog(type)
    }

    private fun bindDialog(type: Int) {
        val title = "温馨提示"
        // Type 1 asks for a phone binding; any other value asks for a WeChat binding.
        val msg = if (type == 1) {
            "绑定手机号即可提现"
        } else {
            "绑定微信即可提现"
        }
        val builder = Utils.createAlertDialog(context)
        builder.setTitle(title)
        builder?.setMessage(msg)
        // Both binding screens use request code 10086, so onActivityResult handles them the same
        // way.
        builder.setPositiveButton("去绑定") { dialog, which ->
            if (type == 1) {
                val intent = Intent(context, BindPhoneActivity::class.java)
                startActivityForResult(intent, 10086)
            } else {
                val intent = Intent(context, WxBindActivity::class.java)
                startActivityForResult(intent, 10086)
            }
        }
            ?.setNegativeButton("暂不提现") { dialog, which ->

            }
        builder.setCancelable(true)
        builder.show()
    }

    /**
     * After a successful bind, refreshes from stored user info; this relies on the bind screen
     * having saved the new state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            updateUserInfoView()
        }
    }

    /**
     * Results come back through setWithDrawNumView.
     */
    private fun updateNumList() {
        mPresenter?.getNumList(mDefaultType)
    }

    /**
     * Replaces the regular grid's items for the current type and marks the daily-benefits grid as
     * not new, then updates the button from the regular grid.
     */
    override fun setWithDrawNumView(entity: List<WithdrawCardEntity>) {
        mNumAdapter?.clear()
        mNumAdapter?.setType(mDefaultType)
        mTypeAdapter?.setNewType(false)
        mNumAdapter?.appendToList(entity)
        updateDesc(mNumAdapter)
    }

    /**
     * Called with the authorization result; only the openid is used, and a null one is sent as an
     * empty string.
     */
    fun onWxSuccess(token: String?, openid: String?) {
        mPresenter?.bindWx(openid?:"")
    }

    /**
     * Marks the bind in stored user info and updates the WeChat row, then resumes a withdrawal
     * only if withdraw() started the authorization.
     */
    override fun onBindWxSuc() {
        if (activity is ZXMainActivity) {
            (activity as ZXMainActivity)?.mLoading?.setResult(true, "绑定成功", 1000)
        }
        val data = SettingPreference.getUserInfoData()
        if (data != null) {
            // Saved before withdraw(), which reads the stored flag, so a pending withdrawal
            // continues without another authorization.
            data.isBindWxPayOpenid = true
            SettingPreference.saveUserInfo(data)
            (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_text) as TextView?)?.text = "已绑定"
            (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_right) as ImageView?)?.visibility = View.GONE
            (view!!.findViewById<View>(R.id.id_activity_new_withdraw_wechat_layout) as RelativeLayout?)?.setOnClickListener(null)
            if (withdrawAfterAuth) {
                withdrawAfterAuth = false
                withdraw()
            }
        }
    }

    /**
     * Only reports the failure; withdrawAfterAuth keeps its value, so a later successful bind
     * still resumes a pending withdrawal.
     */
    override fun onBindWxFail(message: String) {
        if (activity is ZXMainActivity) {
            (activity as ZXMainActivity)?.mLoading?.setResult(false, message, 1000)
        }
    }



    /**
     * The OnGdtAdListener callbacks take no action in this fragment.
     */
    override fun onAdClick() {

    }

    override fun onAdExposure() {

    }

    override fun onError() {

    }
}
