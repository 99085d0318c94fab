/*
 * Sends a withdrawal as one chained stream: a card lookup and then the withdraw call.
 * requestRebateCommit fetches the card list for type "1", picks the card whose cash equals the
 * typed amount, and flatMaps into the withdraw request. A failure in either request reaches
 * onRebateWithdrawalFail, and only the withdraw answer reaches onRebateWithdrawalSuc.
 */
package com.ym.ddcy.page.user.presenter

import com.ym.ddcy.page.user.contract.WithdrawalContract
import com.renlabex.cms.contract.NetConfig
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.RebateEntity
import com.renlabex.cms.net.model.RebateInfoEntity
import com.renlabex.cms.net.model.WithdrawResultEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference

/**
 * Alipay withdrawal form: refreshes the stored user info and sends the withdrawal.
 */
class WithdrawalPresenter(private val mView: WithdrawalContract.View) : WithdrawalContract.Presenter {

    override fun requestRebateInfo() {
        ApiClient.userApi.getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity?) {
                        if (result != null) SettingPreference.saveUserInfo(result)
                        // The view always gets an empty RebateInfoEntity; the fetched profile is
                        // only stored, and a null result stores nothing.
                        mView.updataRebateDataSuc(RebateInfoEntity())
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updataRebateDataFail()
                    }
                })
    }

    /**
     * The typed amount names the Alipay withdraw card (wdId) of that cash; status 1 of the answer is
     * a finished withdrawal and its reason is the message shown.
     */
    override fun requestRebateCommit(name: String, aliAccount: String, money: String) {
        ApiClient.userApi.getWithdrawList("1")
                .flatMap { res ->
                    val card = (res.data?.newList.orEmpty() + res.data?.commonList.orEmpty()).firstOrNull { it.cash?.toFloatOrNull() == money.toFloatOrNull() }
                    ApiClient.userApi.withdraw(NetConfig.Withdrawcfg.URL_USER_WITHDRAWCASH, "", name, aliAccount, "" + (card?.id ?: ""), "1")
                }
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WithdrawResultEntity>() {
                    override fun onSuccess(result: WithdrawResultEntity?) {
                        val entity = RebateEntity()
                        // A missing or non-numeric status becomes 0.
                        entity.status = result?.status?.toIntOrNull() ?: 0
                        entity.msg = result?.reason ?: ""
                        mView.onRebateWithdrawalSuc(entity)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.onRebateWithdrawalFail()
                    }
                })
    }
}
