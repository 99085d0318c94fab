/*
 * Shows a doubled coin result: addDoubleCoins fetches an ad for the stored slot id, and once
 * updataDialogAds delivers it, opens a dialog of the stored type with that ad, the coin result and
 * the listener.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class RewardDoubleCoinsView internal constructor(private val slotId: String, private val activity: Activity,
                                                 private val mOnClickListener: AdDialogCallback?, private val type: Int) : AdDialogContract.CoinsDoubleView {

    override fun addDoubleCoins(result: CoinEntity?) {
        AdDialog.getAds(slotId, object : AdDialogContract.AdsView {
            override fun updataDialogAds(entity: NewsEntity?) {
                AdDialog.showDialog(activity, result, entity, mOnClickListener, type)
            }

            // News ads are ignored; the parameter here shadows the coin result only inside this
            // method.
            override fun updataNewsDialogAds(result: NewsEntity?) {

            }
        })
    }
}
