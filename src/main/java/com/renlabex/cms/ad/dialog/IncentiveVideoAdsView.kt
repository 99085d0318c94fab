package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity

class IncentiveVideoAdsView(
    private val activity: Activity,
    private val codeId: String?,
    private val coins: Int?,
    private val typeLocation: String?,
    private val callbackIncentiveVideo: CallbackIncentiveVideo?
) : AdDialogContract.AdsView {
    /**
     * Opens the reward video page with the loaded ad and the coin count given at construction.
     */
    override fun updataNewsDialogAds(result: NewsEntity?) {
        AdDialog.toAwardVideoPage(
            activity, codeId, coins, typeLocation, result, callbackIncentiveVideo
        )
    }


    /**
     * Does nothing. Only the news-dialog path opens the video.
     */
    override fun updataDialogAds(result: NewsEntity?) {

    }
}
