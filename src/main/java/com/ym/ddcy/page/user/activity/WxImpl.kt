package com.ym.ddcy.page.user.activity

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.LoadingDialog
import com.renlabex.cms.common.BaseActivity

/**
 * Base of the screens that sign in with WeChat: onAuth asks for the authorisation, the token and
 * openid come back through onWxSuccess while mLoading shows the progress.
 */
abstract class WxImpl : BaseActivity(), UMAuthListener {

    lateinit var mLoading: LoadingDialog

    override fun init() {
        mLoading = LoadingDialog.getLoadingDialog(this, getString(R.string.wait_ing), false, false)
    }

    fun onAuth() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this)
    }

    abstract fun onWxSuccess(token: String, openid: String)

    override fun onStart(platform: SHARE_MEDIA) {
        mLoading.setLoading(getString(R.string.wait_ing))
        mLoading.show()
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        onWxSuccess(data["access_token"] ?: "", data["openid"] ?: "")
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        mLoading.setResult(false, "授权失败", 1000)
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        mLoading.dismiss()
    }
}
