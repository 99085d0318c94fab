/*
 * Declares a rebate withdrawal screen's contract: the presenter loads rebate info or submits name,
 * account and amount, and the view gets a success or failure callback for each.
 */
package com.ym.ddcy.page.user.contract

import com.renlabex.cms.net.model.RebateEntity
import com.renlabex.cms.net.model.RebateInfoEntity

class WithdrawalContract {

    interface View {
        fun updataRebateDataFail()
        fun updataRebateDataSuc( entity:RebateInfoEntity)
        fun onRebateWithdrawalSuc(result:RebateEntity)
        fun onRebateWithdrawalFail()
    }

    interface Presenter {
        fun requestRebateInfo()
        fun requestRebateCommit(name:String,aliAccount:String,money:String)
    }
}
