/*
 * Declares both sides of a cash withdrawal screen. The presenter's requests for amount lists,
 * withdrawal config, member info, bindWx and the two withdraw calls are answered through the
 * matching view callbacks.
 */
package com.ym.ddcy.page.user.contract

import com.renlabex.cms.net.model.WithdrawCardEntity
import com.renlabex.cms.net.model.WithdrawEntity

class WithdrawCashContract {
    interface View{

        fun setNewUserWithDrawNumView(entity:List<WithdrawCardEntity>)
        fun setWithDrawNumView(entity:List<WithdrawCardEntity>)
        /**
         * A failure carries the amount as a String, while withdrawSuccess carries it as a Float.
         */
        fun withdrawFail(cash: String,msg:String,type: Int)
        fun setWithdrawType(result:List<WithdrawEntity>)
        fun withdrawSuccess(cash: Float,status:String,type:String,desc: String)
        fun updateUserInfoView()
        fun onBindWxSuc()
        fun onBindWxFail(msg:String)
        fun showBindDialog(type:Int)
    }
    interface Presenter{
        fun getNumList(id:Int)
        fun withdrawWhcaht(wdId: Int, type: Int, cash: String)
        fun withdrawAliPay(wdId: Int, type: Int, cash: String)
        fun getWithdrawConfig()
        fun requestMemberCenteUser()
        fun bindWx(openid: String)
    }
}
