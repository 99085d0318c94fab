package com.renlabex.cms.ad.upload.Utils

import android.app.Activity
import android.text.TextUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.AdClient
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.EventUtils
import com.ym.ddcy.utils.JumpUtils
import io.reactivex.schedulers.Schedulers

/**
 * Calls an ad's tracking URLs for its events. Click URLs get the touch position and the ad size
 * in place of __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__, __WIDTH__ and __HEIGHT__.
 */
object AdUpload {

    fun onAdImpression(data: NewsEntity?) = onAdtrack(data?.imp_tracking)

    fun onAdImpression(activity: Activity, data: NovelEntity?) = onAdtrack(data?.imp_tracking)

    fun onAdClick(data: NewsEntity?) {
        data ?: return
        onAdtrack(data.clk_tracking?.map { macro(it, data.clickDownX, data.clickDownY, data.clickUpX, data.clickUpY, data.ad_width, data.ad_height) })
    }

    fun onAdClick(data: NovelEntity?) {
        data ?: return
        onAdtrack(data.clk_tracking?.map { macro(it, data.clickDownX, data.clickDownY, data.clickUpX, data.clickUpY, data.ad_width, data.ad_height) })
    }

    /**
     * A tapped ad in a dialog: the click is reported and the ad opened.
     */
    fun ClickEpisodes(data: NewsEntity?) {
        data ?: return
        onAdClick(data)
        JumpUtils.adJump(data)
    }

    fun onDeepLinkSuc(data: NewsEntity?) = onAdtrack(data?.deeplinkSucc)

    fun onDeepLinkSuc(data: NovelEntity?) = onAdtrack(data?.deeplinkSucc)

    fun onDownloadStart(data: NewsEntity?) = onAdtrack(data?.startDownload)

    fun onDownloadEnd(data: NewsEntity?) = onAdtrack(data?.downloadSucc)

    fun onInstallStart(data: NewsEntity?) = onAdtrack(data?.startInstall)

    /**
     * Logs a step of the sign-up / reward funnel as a "ddcy_genre" event.
     */
    fun upDDCYGenreByLog(genre: String) = EventUtils.onEvent("ddcy_genre", genre)

    fun onAdtrack(urls: List<String>?) {
        urls?.filter { !TextUtils.isEmpty(it) }?.forEach {
            AdClient.apiAdInfoApi.showAd(it).subscribeOn(Schedulers.io()).subscribe({}, {})
        }
    }

    private fun macro(url: String, downX: String?, downY: String?, upX: String?, upY: String?, width: String?, height: String?): String =
            url.replace("__DOWN_X__", downX ?: "").replace("__DOWN_Y__", downY ?: "").replace("__UP_X__", upX ?: "")
                    .replace("__UP_Y__", upY ?: "").replace("__WIDTH__", width ?: "").replace("__HEIGHT__", height ?: "")
}
