package com.ym.ddcy.utils.down

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.VersionEntity
import com.renlabex.cms.utils.Utils

/**
 * 版本检测: when the server offers a newer version code the update dialog is shown, its button
 * downloads the new package; force 1 makes the dialog not cancellable.
 */
class UpdateVersionManager(private val mActivity: Activity) {

    fun checkUpdate() {
        ApiClient.userApi.getVersion()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<VersionEntity>() {
                    override fun onSuccess(result: VersionEntity?) {
                        @Suppress("DEPRECATION")
                        val current = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0).versionCode
                        if (result == null || result.versionCode <= current) {
                            Utils.showToast(mActivity, "已是最新版本")
                            return
                        }
                        CenterDialog.showDialogUpdateVersion(mActivity, "发现新版本 ${result.versionName ?: ""}", result.desc ?: "",
                                result.force != 1, false, View.OnClickListener { download(result.url) })
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        Utils.showToast(mActivity, if (TextUtils.isEmpty(errorMsg)) "检测失败" else errorMsg)
                    }
                })
    }

    private fun download(url: String?) {
        if (TextUtils.isEmpty(url)) return
        try {
            mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Utils.showToast(mActivity, "无法打开下载地址")
        }
    }
}
