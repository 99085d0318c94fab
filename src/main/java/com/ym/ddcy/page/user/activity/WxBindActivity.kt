/*
 * Binds the user's WeChat account. The bind button calls onAuth from the WxImpl base, and the base
 * then delivers a token and openid to onWxSuccess. These are sent to the bindWx API with
 * RxSchedulers.observableIO2Main, and the result is handled by a BaseObserver. On success, the
 * cached user info is marked as bound and RESULT_OK is returned once the loading dialog is
 * dismissed.
 */
package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.LoadingDialog
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.utils.SettingPreference

class WxBindActivity : WxImpl() {

    override fun layoutID(): Int = R.layout.activity_wxbind

    override fun init() {
        super.init()

        findViewById<ImageView>(R.id.id_activity_wxbind_close).setOnClickListener {
            this.finish()
        }
        findViewById<ImageView>(R.id.id_activity_wxbind_bind).setOnClickListener {
            onAuth()
        }
    }

    override fun onWxSuccess(token: String, openid: String) {
        ApiClient.getUserApi().bindWx(openid, token)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any) {
                        // The cached user info is updated and the activity closed only in the
                        // dismiss callback, after the success message has been shown.
                        mLoading.setResult(true, "绑定成功", 1000, LoadingDialog.OnDissListener {
                            val info = SettingPreference.getUserInfoData()
                            info.isBindWx = true
                            SettingPreference.saveUserInfo(info)
                            this@WxBindActivity.setResult(Activity.RESULT_OK)
                            this@WxBindActivity.finish()
                        })
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // Code "105" only shows the error. Code "106" clears uid, token and the
                        // stored user info (a local logout) and finishes on dismiss. Other codes
                        // get no handling here.
                        if (TextUtils.equals("105", code)) {
                            mLoading.setResult(false, errorMsg, 1000)
                        } else if (TextUtils.equals("106", code)) {//缓存失效退出
                            Constant.Param.uid = ""
                            Constant.Param.token = ""
                            SettingPreference.saveToken("")
                            SettingPreference.saveUserInfo(null)
                            mLoading.setResult(false, errorMsg, 1000, LoadingDialog.OnDissListener {
                                this@WxBindActivity.finish()
                            })

                        }
                    }
                })
    }
}
