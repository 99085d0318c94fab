/*
 * Shows the custom reward dialog once coins are granted, wiring its buttons to a
 * CustomDialogCallback that keeps this view and the coin result for the later video and double
 * dialog.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class CustomDialogCoinsView(
    val adsView: CustomDialogAdsView,
    val entity: NewsEntity?
) : AdDialogContract.CoinsView {
    override fun addCoins(result: CoinEntity?) {
        Log.d("qbs", "addCoins result:" + result?.coins)
        AdDialog.showDialog(adsView.activity, result, entity, CustomDialogCallback(this, result), AdDialog.H5_CUSTOM)
    }

    override fun addCoins(result: CoinEntity?, entity: NewsEntity?) {

    }
}
