/*
 * Incentive-video callback that, once the video closes, reports an exchange reward through
 * AdDialog.addAdAward and then shows the reward dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class ExchangeTaskIncentiveVideo(private val adsView: ExchangeTaskAdsView, private val result: NewsEntity?) : CallbackIncentiveVideo {

    override fun adClose() {
        // The first argument is the current time in milliseconds as a string, and the session id
        // comes from the click listener, reached through the ads view.
        AdDialog.addAdAward(System.currentTimeMillis().toString(), CoinEntity.REWARD_EXCHANGE, adsView.clickListener.sessionId, "",
                object : AdDialogContract.CoinsView {
                    override fun addCoins(entity: CoinEntity?, newsEntity: NewsEntity?) {
                    }

                    override fun addCoins(entity: CoinEntity?) {
                        // Pairs the returned coin entity with the ad result kept from
                        // construction, using the normal limit mode.
                        AdDialog.showDialog(adsView.clickListener.activity, entity, result, null, AdDialog.LIMIT_NORMAL)
                    }
                })
    }
}
