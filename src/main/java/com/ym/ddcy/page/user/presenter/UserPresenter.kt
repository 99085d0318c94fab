/*
 * Loads the account profile, stores it in SettingPreference and tells the view whether that
 * worked; it also binds an invite code with toast feedback and picks one ad entry for the page.
 * Construction subscribes to the "update_user_info" bus topic, so any post there runs
 * requestUserInfo on the main thread. destory must be called to unregister that observable from
 * RxBus. Network calls are switched by observableIO2Main, so view callbacks run on the main
 * thread.
 */
package com.ym.ddcy.page.user.presenter

import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.ym.ddcy.page.user.contract.UserContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class UserPresenter(private val mView: UserContract.View) : UserContract.Presenter {
    /**
     * Kept so that destory can unregister the same observable that init registered.
     */
    private val mUpdateUserInfoObservable: Observable<Int>

    init {
        // Reload the user info whenever an update is posted on the bus
        mUpdateUserInfoObservable = RxBus.get().register("update_user_info", Int::class.java)
        mUpdateUserInfoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { integer -> requestUserInfo() }, Consumer { throwable -> })

    }

    override fun requestUserInfo() {
        Log.d("qbs", "requestUserInfo")

        ApiClient.userApi.getUserInfo()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        Log.d("qbs", "onSuccess")
                        // A response without a uid counts as failure and stores nothing; only a
                        // profile with a uid replaces the saved one, and that happens before the
                        // view is told.
                        if (TextUtils.isEmpty(result.uid)) {
                            mView.updataUserInfoFaild()
                        } else {
                            saveUserInfo(result)
                            mView.updataUserInfoSuc()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        Log.d("qbs", "onFailure")
                        mView.updataUserInfoFaild()
                    }
                })
    }

    override fun bindInviteCode(code: String) {
        ApiClient.userApi.bindInviteCode(code)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any?) {
                        Utils.showToast(AppliContext.get(), "补填成功")
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                        // Only server code 105 shows the server's own message; any other code,
                        // including null, shows the fixed failure text.
                        if (TextUtils.equals(code, "105")) {
                            Utils.showToast(AppliContext.get(), errorMsg)
                        } else {
                            Utils.showToast(AppliContext.get(), "补填失败")
                        }

                    }
                })
    }


    /**
     * Overwrites the stored profile; the two prints show the stored value before and after the
     * write.
     */
    fun saveUserInfo(result: UserInfoEntity) {
        System.out.println("-saveUserInfo------------" + SettingPreference.getUserInfoData())
        SettingPreference.saveUserInfo(result)
        System.out.println("-saveUserInfo------------" + SettingPreference.getUserInfoData())

    }

    override fun destory() {
        // Must use the same topic key and observable as the registration in init.
        RxBus.get().unregister("update_user_info", mUpdateUserInfoObservable)

    }

    override fun getAds() {
        // Delivers at most one entry to upDataAds, or null when no entry is usable.
        ApiClient.homeDataApi.getAds("301")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>) {
                        if (result.isNotEmpty()) {
                            val newsList = arrayListOf<NewsEntity>()
                            for (entity in result) {
                                // Feed-ad slots take a TTFeedAd from AdDataSupport and GDT slots
                                // take a NativeUnifiedADData; a slot is kept only when an ad comes
                                // back and is dropped otherwise. The sid checks come first, so a
                                // feed slot with no ad is dropped even if its type is 3. Example:
                                // [feed slot with no ad, plain entry of type 3] yields [the type-3
                                // entry].
                                if (entity.sid == NewsEntity.TYPE_FEED_AD) {
                                    val byteDanceFeed: TTFeedAd? = AdDataSupport.getByteDanceNewsDetailsBigImgFeed()
                                    byteDanceFeed?.let {
                                        entity.feedAd = it
                                        newsList.add(entity)
                                    }
                                    Log.d("jjjjjjjjjj", "-----entity.feedAd--$byteDanceFeed")
                                    continue
                                } else if (entity.sid == NewsEntity.TYPE_GDT_AD) {
                                    val gdtFeed: NativeUnifiedADData? = AdDataSupport.getGdtNewsDetailsBigImgFeed()
                                    gdtFeed?.let {
                                        entity.adView = it
                                        newsList.add(entity)
                                    }
                                    Log.d("jjjjjjjjjj", "-----entity.gdt--$gdtFeed")
                                    continue
                                } else if (entity.type == 3) {
                                    newsList.add(entity)
                                }
                            }
                            Log.d("jjjjjjjjjj", "-------${newsList.size}")

                            if (newsList.isNotEmpty()) {
                                // Only the first kept entry reaches the view, so the order of the
                                // response decides which ad is shown.
                                mView?.upDataAds(newsList[0])
                            } else {
                                mView?.upDataAds(null)
                            }

                        } else {
                            mView?.upDataAds(null)
                        }

                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // A failed request clears the ad the same way an empty list does.
                        mView?.upDataAds(null)
                    }
                })
    }


}
