package com.ym.ddcy.page.splash

import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.utils.SettingPreference

/**
 * 启动页: first run asks for the privacy agreement, then SplashPresenter runs the start-up chain.
 */
class SplashActivity : BaseActivity(), SplashContract.View {

    private var mPresenter: SplashContract.Presenter? = null
    private var isJumped = false

    override val destroyed: Boolean
        get() = isDestroyed

    override fun layoutID(): Int = R.layout.activity_splash

    override fun init() {
        mPresenter = SplashPresenter(this, this)
        if (TextUtils.isEmpty(SettingPreference.getH5Data("privacy"))) {
            CenterDialog.showPrivacyProtocol(this, View.OnClickListener {
                SettingPreference.saveH5Data("privacy", "1")
                mPresenter?.checkPermissions()
            })
        } else {
            mPresenter?.checkPermissions()
        }
    }

    override fun jumpPermissionsPage() {
        ActivityCompat.requestPermissions(this, SplashPresenter.PERMISSIONS, Constant.REQUEST_CODE_ASK_PERMISSIONS)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constant.REQUEST_CODE_ASK_PERMISSIONS) mPresenter?.getAppConfig()
    }

    override fun jumpPage() {
        if (isJumped || isFinishing) return
        isJumped = true
        JumpUtils.intentMainActivity(this)
        finish()
    }

    override fun loadApiAd(data: NewsEntity) {
        val adImg = findViewById<ImageView>(R.id.id_activity_splash_ad)
        val url = data.images?.firstOrNull() ?: data.image_url
        if (adImg == null || TextUtils.isEmpty(url)) {
            jumpPage()
            return
        }
        Glide.with(this).load(url).into(adImg)
        AdUpload.onAdImpression(data)
        adImg.setOnClickListener {
            AdUpload.onAdClick(data)
            jumpPage()
            JumpUtils.adJump(data)
        }
        showSkip(if (data.delay > 0) data.delay else 3)
    }

    override fun setToutiaoView(adView: View) {
        val container = findViewById<FrameLayout>(R.id.id_activity_splash_container)
        container?.removeAllViews()
        container?.addView(adView)
    }

    private fun showSkip(seconds: Int) {
        val skip = findViewById<TextView>(R.id.id_activity_splash_skip) ?: return
        skip.visibility = View.VISIBLE
        skip.setOnClickListener { jumpPage() }
        for (i in 0..seconds) {
            skip.postDelayed({
                if (i == seconds) jumpPage() else skip.text = "跳过 ${seconds - i}"
            }, i * 1000L)
        }
    }
}
