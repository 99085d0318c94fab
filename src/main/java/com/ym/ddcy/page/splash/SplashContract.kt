package com.ym.ddcy.page.splash

import com.renlabex.cms.ad.upload.model.NewsEntity

/**
 * Splash screen: the presenter runs the start-up chain, the view leaves for the main screen.
 */
class SplashContract {

    interface View {
        val destroyed: Boolean

        fun jumpPermissionsPage()

        fun jumpPage()

        fun loadApiAd(data: NewsEntity)

        fun setToutiaoView(adView: android.view.View)
    }

    interface Presenter {
        fun checkPermissions()

        fun getAppConfig()
    }
}
