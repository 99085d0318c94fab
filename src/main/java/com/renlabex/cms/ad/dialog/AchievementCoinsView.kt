/*
 * Turns an achievement coin result into a reward video played with the achievement popup key and
 * the result's coin count; closing that video reopens the dialog through AchievementCoinsCallback.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity

class AchievementCoinsView(
    val adsView: AchievementAdsView,
    val entity: NewsEntity?
) : AdDialogContract.CoinsView {
    override fun addCoins(result: CoinEntity?) {
        AdDialog.incentiveVideo(
            adsView.activity, Constant.SdkKey.chengjiu_popup_video, result?.coins,
            "成就殿堂", "352", AchievementCoinsCallback(
                this, result
            )
        )
    }

    override fun addCoins(result: CoinEntity?, entity: NewsEntity?) {

    }
}
