/*
 * Drives the slot-machine screen with three independent requests through ApiClient.userApi, each
 * switched by RxSchedulers.observableIO2Main so its result comes back on the main thread. Each
 * result is handed to its own view callback. The view sits in a nullable property, so every
 * callback goes through a safe call and does nothing once mView is null. No state is shared
 * between the calls, and they can run in any order.
 */
package com.ym.ddcy.page.user.presenter

import android.util.Log
import com.ym.ddcy.page.user.contract.SlotMachineContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.SlotEntity
import com.renlabex.cms.net.model.SlotMachineInfoEntity
import com.renlabex.cms.net.model.SlotMachineReEntity

class SlotMachinePresenter(mView: SlotMachineContract.View) : SlotMachineContract.Presenter {

    /**
     * Mutable and nullable: after it is set to null, any responses that arrive reach no view.
     */
    var mView: SlotMachineContract.View? = mView

    override fun slotMachineInfo() {
        ApiClient.userApi.slotMachineInfo()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<SlotMachineInfoEntity>() {
                override fun onSuccess(result: SlotMachineInfoEntity?) {
                    // A null info result produces no view update.
                    result?.let {
                        mView?.updata(it)
                    }
                }

                override fun onFailure(e: Throwable, code: String, errorMsg: String) {

                }
            })
    }

    override fun slotMachineRe(type: Int) {
        // type is passed to the request unchanged, and the returned entity goes to the view as
        // received.
        ApiClient.userApi.slotMachineRechive(type)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<SlotMachineReEntity>() {
                override fun onSuccess(result: SlotMachineReEntity) {
                    mView?.slotMachineRe(result)
                }

                override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    Log.d("qbs", "onFailure")

                }
            })
    }

    override fun slotMachine() {
        ApiClient.userApi.slotMachine()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<SlotEntity>() {
                override fun onSuccess(result: SlotEntity) {
                    mView?.slotMachineSuc(result)
                }

                override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    Log.d("qbs", "onFailure")

                }
            })
    }

}
