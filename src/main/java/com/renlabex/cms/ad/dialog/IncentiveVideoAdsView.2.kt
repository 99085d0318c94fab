package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class IncentiveVideoAdsView internal constructor(private val sessionId: String, private val bubbleId: String?,
                                                 val activity: Activity, val mOnClickListener: AdDialogCallback?) : AdDialogContract.AdsView {
    override fun updataDialogAds(result: NewsEntity?) {
    }

    /**
     * Only the news-ad path requests the bubble reward. The entity is carried along so the later
     * double dialog can show it.
     */
    override fun updataNewsDialogAds(newsEntity: NewsEntity?) {
        //获取激励视频广告领取金币接口
        AdDialog.addAdAwards(System.currentTimeMillis().toString(), CoinEntity.REWARD_BUBBLES, sessionId, bubbleId
                , IncentiveVideoCoinsView(this, newsEntity))
    }

}
