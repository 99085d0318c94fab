package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class IncentiveVideoAdsView private constructor(
    val activity: Activity,
    private val codeId: String?,
    private val coins: Int?,
    private val typeLocation: String?,
    private val callbackIncentiveVideo: CallbackIncentiveVideo?,
    private val sessionId: String?,
    private val bubbleId: String?,
    val mOnClickListener: AdDialogCallback?,
    private val bubble: Boolean
) : AdDialogContract.AdsView {
    /** Plays the reward video for an already chosen code id (AdDialog.incentiveVideo). */
    constructor(activity: Activity, codeId: String?, coins: Int?, typeLocation: String?, callbackIncentiveVideo: CallbackIncentiveVideo?)
            : this(activity, codeId, coins, typeLocation, callbackIncentiveVideo, null, null, null, false)

    /** Credits the bubble reward first (AdDialog.showIncentiveVideo). */
    internal constructor(sessionId: String, bubbleId: String?, activity: Activity, mOnClickListener: AdDialogCallback?)
            : this(activity, null, null, null, null, sessionId, bubbleId, mOnClickListener, true)

    /**
     * Opens the reward video page with the loaded ad and the coin count given at construction.
     * In the bubble role it requests the bubble reward instead; the entity is carried along so
     * the later double dialog can show it.
     */
    override fun updataNewsDialogAds(result: NewsEntity?) {
        if (bubble) {
            //获取激励视频广告领取金币接口
            AdDialog.addAdAwards(System.currentTimeMillis().toString(), CoinEntity.REWARD_BUBBLES, sessionId ?: "", bubbleId ?: ""
                    , IncentiveVideoCoinsView(this, result))
            return
        }
        AdDialog.toAwardVideoPage(
            activity, codeId, coins, typeLocation ?: "", result, callbackIncentiveVideo
        )
    }


    /**
     * Does nothing. Only the news-dialog path opens the video.
     */
    override fun updataDialogAds(result: NewsEntity?) {

    }
}
