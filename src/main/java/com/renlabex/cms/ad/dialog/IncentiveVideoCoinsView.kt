/*
 * Takes a coin result and starts a bubble incentive video for that amount with task key "351"; the
 * video's close callback then shows the double-reward dialog.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity

class IncentiveVideoCoinsView internal constructor(val outer: IncentiveVideoAdsView, val newsEntity: NewsEntity?) : AdDialogContract.CoinsView {
    /**
     * Ignores the entity passed in; the close callback later uses the newsEntity given at
     * construction.
     */
    override fun addCoins(result: CoinEntity?, newsEntity: NewsEntity?) {
        addCoins(result)
    }

    override fun addCoins(result: CoinEntity?) {
        AdDialog.incentiveVideo(outer.activity, Constant.SdkKey.bubble_popup_video
                , result?.coins, "气泡激励", "351", IncentiveVideoCloseCallback(this, result))
    }

}
