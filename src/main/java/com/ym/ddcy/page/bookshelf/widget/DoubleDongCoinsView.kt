/*
 * Coins view whose single-argument addCoins opens CenterDialog.showDoubleDong with the entity's
 * coins, its cash and available coins as strings, and the dismiss callback; the two-argument
 * addCoins does nothing.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.content.DialogInterface
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
class DoubleDongCoinsView(private val activity: Activity, private val cacllback: DialogInterface.OnDismissListener?) : AdDialogContract.CoinsView {
    override fun addCoins(entity: CoinEntity?, newsEntity: NewsEntity?) {
    }

    override fun addCoins(entity: CoinEntity?) {
        // Safe calls turn a null entity or null field into null arguments rather than throwing.
        CenterDialog.showDoubleDong(activity, entity?.coins, entity?.cash?.toString(), entity?.availableCoins?.toString(), cacllback)
    }
}
