/*
 * Turns an award result into the native normal reward dialog, whose clicks go to a
 * NativeTaskCoinsCallback; the two-argument addCoins does nothing.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

class NativeTaskCoinsView internal constructor(val outer: NativeTaskAdsView, private val entity: NewsEntity?) : AdDialogContract.CoinsView {
    override fun addCoins(result: CoinEntity?, newsEntity: NewsEntity?) {
    }

    override fun addCoins(result: CoinEntity?) {
        Log.d("qbs", "addCoins result:" + result?.coins)
        // Uses the entity stored at construction and passes the same result on to the callback.
        AdDialog.showDialog(outer.activity, result, entity, NativeTaskCoinsCallback(this, result), AdDialog.NATIVE_NORMAL)
    }

}
