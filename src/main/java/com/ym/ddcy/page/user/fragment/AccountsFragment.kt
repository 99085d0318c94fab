/*
 * Implements a rebate withdrawal form that reads an amount, a name and an account, then hands them
 * to a WithdrawalPresenter. init wires the views, creates the presenter and loads data, in that
 * order. The submit button validates the fields and calls the presenter. The presenter's result
 * comes back through onRebateWithdrawalSuc, which always shows the returned message.
 */
package com.ym.ddcy.page.user.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.ym.ddcy.R
import com.ym.ddcy.page.user.contract.WithdrawalContract
import com.ym.ddcy.page.user.presenter.WithdrawalPresenter
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.net.model.RebateEntity
import com.renlabex.cms.net.model.RebateInfoEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * 类描述：提现
 */
class AccountsFragment : BaseFragment(),WithdrawalContract.View {

    override fun updataRebateDataSuc(entity: RebateInfoEntity) {
        initData()
    }


    override fun updataRebateDataFail() {
    }


    override fun onRebateWithdrawalFail() {

    }

    /**
     * A status of 1 closes the hosting activity. Any other status leaves the form open. The
     * message toast is shown in both cases.
     */
    override fun onRebateWithdrawalSuc(result: RebateEntity) {
        if (result.status==1){
            activity?.finish()
        }
        Utils.showToast(mActivity,""+result.msg)
    }


    var presenter: WithdrawalContract.Presenter? = null

    /**
     * Until this assigns the presenter, a click reaching rebateCommit would skip the request
     * through the safe call.
     */
    override fun init(view: View) {
        initView()
        presenter=WithdrawalPresenter(this)
        initData()

    }

    override fun layoutID(): Int {
        return R.layout.fragment_money_withdrawal_layout
    }

    fun initView(){
        // The lookup is cast as nullable, so a layout without this button leaves the submit path
        // unwired rather than throwing.
        val mTxtSubmit = view.findViewById(R.id.id_activity_money_withdraw_btn) as Button?
        mTxtSubmit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                rebateCommit()
            }
        })
        var mDrawMoneyNumEdit=view.findViewById(R.id.id_activity_money_edit) as EditText?

        mDrawMoneyNumEdit?.addTextChangedListener(object:TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Example: typing "12.345" gives length 6 with the dot at index 2, and 6-1-2=3 is more
            // than 2. The text is cut to subSequence(0,5) = "12.34". setText fires this listener
            // again, and now 5-1-2=2 stops it. The cursor is then moved to the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // keep at most two digits after the decimal point
                if(s.toString().contains(".")) {
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val s = s.toString().subSequence(0,s.toString().indexOf(".") + 3)
                        view.findViewById<EditText>(R.id.id_activity_money_edit)
                                .setText(s)
                        view.findViewById<EditText>(R.id.id_activity_money_edit)
                                .setSelection(s.length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }
    fun initData() {
        SettingPreference.getUserInfoData()

    }

    /**
     * The fields are checked in the order amount, name, account. Only the first empty one is
     * reported, and nothing is sent. The presenter takes name, account and money, which is a
     * different order from the order the fields are read.
     */
    fun rebateCommit(){
        var num = view.findViewById<EditText>(R.id.id_activity_money_edit)?.getText()?.toString()?.trim() as String

        var name = view.findViewById<EditText>(R.id.id_activity_edit_name)?.getText()?.toString()?.trim() as String
        var account= view.findViewById<EditText>(R.id.id_activity_accounts_edit_name)?.getText()?.toString()?.trim() as String

        if (TextUtils.isEmpty(num)){
            Utils.showToast(AppliContext.get(),"金额不能为空，请输入")
            return
        }
        if (TextUtils.isEmpty(name)){
            Utils.showToast(mActivity,"姓名不能为空，请输入")
            return
        }
        if (TextUtils.isEmpty(account)){
            Utils.showToast(mActivity,"支付宝账号不能为空，请输入")
            return
        }
        presenter?.requestRebateCommit(name,account,num)
    }


}
