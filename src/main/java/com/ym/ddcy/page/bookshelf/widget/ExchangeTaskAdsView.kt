/*
 * Ads view made by ExchangeTaskClickListener for each click: when updataDialogAds delivers an ad
 * result, it starts an incentive video with the click listener's activity and coins.
 */
package com.ym.ddcy.page.bookshelf.widget

import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.Constant

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class ExchangeTaskAdsView(val clickListener: ExchangeTaskClickListener) : AdDialogContract.AdsView {

    override fun updataNewsDialogAds(result: NewsEntity?) {
    }

    /**
     * ExchangeTaskIncentiveVideo keeps this view and the ad result to use when the video closes;
     * updataNewsDialogAds ignores its result.
     */
    override fun updataDialogAds(result: NewsEntity?) {
        AdDialog.incentiveVideo(clickListener.activity, Constant.SdkKey.transform_limit_Video, clickListener.coins, "走走兑换限制", "358",
                ExchangeTaskIncentiveVideo(this, result))
    }
}
