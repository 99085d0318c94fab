/*
 * Backs the withdraw-cash screen: it loads withdraw types and the amount cards for a type, sends
 * withdrawals through WdClient, binds a payout account and keeps the cached profile current. The
 * withdraw config and the common amount list are written to SettingPreference on success. They are
 * read back when a request fails or returns no common list, so the view can still show the last
 * known values. After a successful withdrawal, requestMemberCenteUser reloads the profile, saves
 * it and then calls updateUserInfoView.
 */
package com.ym.ddcy.page.user.presenter

import android.text.TextUtils
import com.ym.ddcy.page.user.contract.WithdrawCashContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.WdClient
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.WithdrawCardEntity
import com.renlabex.cms.net.model.WithdrawCardListEntity
import com.renlabex.cms.net.model.WithdrawEntity
import com.renlabex.cms.net.model.WithdrawResultEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference

class WithdrawCashPresenter( private val mView: WithdrawCashContract.View) : WithdrawCashContract.Presenter {



    override fun requestMemberCenteUser() {
        ApiClient.userApi.getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        // A profile without a uid is ignored, so nothing is saved and the view is
                        // not refreshed; failures are ignored as well.
                        if (!TextUtils.isEmpty(result.uid)) {
                            saveUserInfo(result)
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {}
                })
    }


    /**
     * Saves before notifying, so the stored profile is already current when updateUserInfoView
     * runs.
     */
    fun saveUserInfo(result: UserInfoEntity) {
        SettingPreference.saveUserInfo(result)
        mView?.updateUserInfoView()
    }


    override fun getWithdrawConfig() {
        ApiClient.userApi.getWithdrawConfig()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<WithdrawEntity>>() {
                    override fun onSuccess(result: List<WithdrawEntity>) {
                        // Cached for the failure path below.
                        SettingPreference.setWithdrawType(result)
                        mView?.setWithdrawType(result)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                        // Fall back to the cached withdraw types
                        val list = SettingPreference.getWithdrawType()
                        // With no cached list, or an empty one, the view is left unchanged.
                        if (list != null && !list.isEmpty()) {
                            mView?.setWithdrawType(list)
                        }
                    }
                })
    }

    override fun withdrawAliPay(wdId: Int, type: Int, cash: String) {
        // Only wdId reaches the server, and the two other arguments are empty strings; type and
        // cash are used only in the callbacks.
        WdClient.userInfoAPi.withdrawAli("" + wdId, "", "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WithdrawResultEntity>() {
                    override fun onSuccess(result: WithdrawResultEntity?) {
                        // Missing fields fall back to cash 0, status "0", the requested type as
                        // wdStatus, and an empty reason.
                        mView?.withdrawSuccess(result?.cash?:0f, result?.status?:"0",result?.wdStatus ?: type.toString(),result?.reason?:"")
                        requestMemberCenteUser()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // Codes 140 and 141 open the bind dialog with argument 1 or 2. Any other
                        // code reports the requested cash and type with the server message, or
                        // with fixed text when the message is null.
                        if (TextUtils.equals(code, "140")) {
                            mView?.showBindDialog(1)
                        } else if (TextUtils.equals(code, "141")) {
                            mView?.showBindDialog(2)
                        } else {
                            mView?.withdrawFail(cash, errorMsg ?: "提现失败", type)
                        }

                    }
                })
    }

    override fun withdrawWhcaht(wdId: Int, type: Int, cash: String) {
        // Handled like withdrawAliPay, but only wdId and one empty string are sent.
        WdClient.userInfoAPi.withdrawWechat("" + wdId, "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WithdrawResultEntity>() {
                    override fun onSuccess(result: WithdrawResultEntity?) {
                        mView?.withdrawSuccess(result?.cash?:0f, result?.status?:"0",result?.wdStatus ?: type.toString(),result?.reason?:"")
                        requestMemberCenteUser()

                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        if (TextUtils.equals(code, "140")) {
                            mView?.showBindDialog(1)
                        } else if (TextUtils.equals(code, "141")) {
                            mView?.showBindDialog(2)
                        } else {
                            mView?.withdrawFail(cash, errorMsg ?: "提现失败", type)
                        }
                    }
                })
    }

    override fun getNumList(id: Int) {
        // id is sent as text and also keys the cached amount list, so each withdraw type caches
        // its own list.
        ApiClient.userApi.getWithdrawList(id.toString() + "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<WithdrawCardListEntity>() {
                    override fun onSuccess(result: WithdrawCardListEntity?) {
                        val totalList = arrayListOf<WithdrawCardEntity>()
                        result?.let {
                            // New-user cards are marked type 1 and placed ahead of the common
                            // cards.
                            it.newList?.forEach { item ->
                                item.type = 1
                                totalList.add(item)
                            }
                        }
                        // Activity cards go to a separate view, and only when the list is
                        // non-empty; they never enter totalList.
                        if (result?.activityList != null) {
                            val activityList = result?.activityList?.size ?: 0
                            if (activityList > 0) {
                                mView?.setNewUserWithDrawNumView(result?.activityList!!)
                            }
                        }
                        if (result?.commonList != null) {
                            totalList.addAll(result?.commonList!!)
                            // Only the common list is cached, so the fallbacks restore common
                            // cards without any new-user or activity cards.
                            SettingPreference.setWithdrawNumEntity(result?.commonList, id)
                            mView?.setWithDrawNumView(totalList)
                        } else {
                            // Fall back to the cached amounts
                            val list = SettingPreference.getWithdrawNumEntity(id)
                            if (list != null && !list.isEmpty()) {
                                totalList.addAll(list)
                                mView?.setWithDrawNumView(totalList)
                            }
                        }

                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                        // On failure only cached common cards are shown, with no type-1 cards.
                        val list = SettingPreference.getWithdrawNumEntity(id)
                        if (list != null && !list.isEmpty()) {
                            mView?.setWithDrawNumView(list)
                        }
                    }
                })
    }

    override fun bindWx(openid: String) {
        ApiClient.userApi.withdrawBindWx(openid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any?) {
                        // Marks the stored profile as bound locally rather than reloading it from
                        // the server.
                        val userInfoData = SettingPreference.getUserInfoData()
                        userInfoData.isBindWxPayOpenid = true;
                        SettingPreference.saveUserInfo(userInfoData);
                        mView?.onBindWxSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.onBindWxFail(errorMsg ?: "")
                    }
                })
    }
}
