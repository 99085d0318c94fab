/*
 * Shows the reward normal dialog for an award result, with clicks routed to a RewardCoinsCallback;
 * only the two-argument addCoins acts, and it uses the constructor's entity rather than its own
 * argument.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class RewardCoinsView internal constructor(val outer: RewardAdsView, private val newsEntity: NewsEntity?)
    : AdDialogContract.CoinsView {
    override fun addCoins(result: CoinEntity?) {
    }

    override fun addCoins(result: CoinEntity?, entity: NewsEntity?) {
        AdDialog.showDialog(outer.activity, result, newsEntity, RewardCoinsCallback(this, result), AdDialog.REWARD_NORMAL)
    }
}
