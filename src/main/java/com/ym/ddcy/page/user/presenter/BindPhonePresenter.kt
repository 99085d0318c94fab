/*
 * Drives phone binding in two steps: sendCode asks the server to send a code to the number, and
 * submit binds the number with that code. Each call composes the request with
 * RxSchedulers.observableIO2Main() and reports only success or failure to the view, without
 * passing server messages on.
 */
package com.ym.ddcy.page.user.presenter

import com.ym.ddcy.page.user.contract.BindPhoneContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.UserInfoEntity

class BindPhonePresenter(private val mView: BindPhoneContract.View) : BindPhoneContract.Presenter {

    override fun sendCode(phoneNo: String) {
        ApiClient.userApi.requestCode(phoneNo)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    // Any success counts, including a null body, since the result is ignored.
                    override fun onSuccess(result: Any?) {
                        mView.sendCodeSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.sendCodeFaild()
                    }

                })
    }

    override fun submit(phoneNo: String, code: String) {
        ApiClient.userApi.bindPhone(phoneNo, code)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    // A null UserInfoEntity is treated as a failed bind, even though the request
                    // itself succeeded.
                    override fun onSuccess(result: UserInfoEntity?) {
                        if (result!=null){
                            mView.submitSuc()
                        }else{
                            mView.submitFaild()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.submitFaild()
                    }

                })
    }
}
