/*
 * Begins the achievement reward chain: a loaded news entity triggers an achievement-type award
 * request, and the answer goes to an AchievementCoinsView built around this view.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class AchievementAdsView(
    val id: String?,
    val activity: Activity,
    val mOnClickListener: AdDialogCallback?
) : AdDialogContract.AdsView {

    override fun updataNewsDialogAds(result: NewsEntity?) {
        // The current time in milliseconds, as a string, is the first argument, so each request
        // carries a fresh value.
        AdDialog.addAdAward(
            System.currentTimeMillis().toString(), CoinEntity.ACHIEVEMENT, "", id,
            AchievementCoinsView(this, result)
        )
    }


    override fun updataDialogAds(result: NewsEntity?) {

    }
}
