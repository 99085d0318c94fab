/*
 * Backs a web reading page that reports reward and ad-task completions, refreshes the user's
 * profile and removes books from the collection. Each method issues one ApiClient request, runs it
 * on an IO thread and returns to the main thread before calling a success or failure method on the
 * view. requestUserInfo passes a fetched profile that has a uid to saveUserInfo, which stores it
 * through SettingPreference.saveUserInfo.
 */
package com.ym.ddcy.page.bookshelf.presenter

import android.text.TextUtils
import com.ym.ddcy.page.bookshelf.contract.NovelWebConract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelRewardEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference
import java.util.LinkedHashMap

class NovelWebPresenter(private val mView: NovelWebConract.View) : NovelWebConract.Presenter {
    override fun requstRewards(imei: String?, pkg: String?, playTime: Int?) {
        // The form keeps insertion order, with uid and appKey read from SettingPreference at call
        // time.
        val parameters: MutableMap<String, String?> = LinkedHashMap()
        parameters["uid"] = SettingPreference.getUid()
        parameters["pkg"] = pkg
        parameters["appKey"] = SettingPreference.getAppWallAppKey()
        parameters["action"] = "1"
        // Concatenating with an empty string turns playTime into text. For example, 30 is sent as
        // "30", and a null playTime is sent as the text null.
        parameters["playTime"] = "" + playTime
        parameters["callback"] = ""
        parameters["unit"] = "金币"

        // The full endpoint address is passed to completRewards together with the parameter map.
        // The view then receives the possibly null reward entity.
        ApiClient.getNovelDataApi().completRewards("https://rewards.example/v1/coin/record/call",parameters)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelRewardEntity>() {
                    override fun onSuccess(result: NovelRewardEntity?) {
                        println("添加奖励 onSuccess result:" + result)
                        mView?.callbackSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("onFailure Throwable:" + e)
                        println("onFailure code:" + code)
                        println("onFailure errorMsg:" + errorMsg)
                        mView?.callbackFail()
                    }
                })
    }

    override fun requstTask(time: String?,url:String?) {
        println("任务完成 requstTask")
        val parameters: MutableMap<String, String?> = LinkedHashMap()
        parameters["appKey"] = SettingPreference.getAppWallAppKey()
        parameters["uid"] = SettingPreference.getUid()

        ApiClient.getNovelDataApi().completeAdTask()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    // Any response counts as success, and the view gets callbackTaskSuc without
                    // the result.
                    override fun onSuccess(result: Any?) {
                        println("任务完成 onSuccess result:$result")
                        mView?.callbackTaskSuc()
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("onFailure Throwable:$e")
                        println("onFailure code:$code")
                        mView?.callbackTaskFail()
                    }
                })

    }

    override fun requestUserInfo() {
        ApiClient.getUserApi()
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        // A profile with a null or empty uid is treated as a failure and is not
                        // stored. Otherwise the view is told first and the profile is saved
                        // afterwards, so code inside updataUserInfoSuc that reads the stored user
                        // info still sees the previous profile.
                        if (TextUtils.isEmpty(result.uid)) {
                            mView?.updataUserInfoFaild()
                        } else {
                            mView?.updataUserInfoSuc()
                            saveUserInfo(result)
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        mView?.updataUserInfoFaild()
                    }
                })
    }

    /**
     * Replaces the stored profile through SettingPreference, printing the stored user data before
     * and after the save.
     */
    fun saveUserInfo(result: UserInfoEntity) {
        println("-saveUserInfo------------" + SettingPreference.getUserInfoData())
        SettingPreference.saveUserInfo(result)
        println("-saveUserInfo------------" + SettingPreference.getUserInfoData())
    }

    override fun requestCollectDeleteData(novelIds: String?) {
        val parameters: MutableMap<String, Any?> = LinkedHashMap()
        parameters["appKey"] = SettingPreference.getAppWallAppKey()
        parameters["uid"] = SettingPreference.getUid()
        parameters["novelIds"] = novelIds

        ApiClient.getCollectDeleteDataApi().deleteCollectData(novelIds)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NovelCollectEntity>() {
                    // The result may be null and is forwarded to the view as is.
                    override fun onSuccess(result: NovelCollectEntity?) {
                        println("删除当前小说 result:$result")
                        mView?.getCollectDeleteDataSuc(result)
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        println("删除当前小说 errorMsg:$errorMsg")
                        mView?.getCollectDeleteDataFail()
                    }
                })
    }

}
