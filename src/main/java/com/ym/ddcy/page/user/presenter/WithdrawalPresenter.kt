package com.ym.ddcy.page.user.presenter

import com.ym.ddcy.page.user.contract.WithdrawalContract

/**
 * Both methods return without a request or a view callback.
 */
class WithdrawalPresenter(private val mView: WithdrawalContract.View) : WithdrawalContract.Presenter {

    override fun requestRebateInfo() {}
    override fun requestRebateCommit(name: String, aliAccount: String, money: String) {}
}
