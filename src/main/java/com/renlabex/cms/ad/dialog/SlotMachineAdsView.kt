/*
 * Adapts the ads view to the reward dialog: when the new-ads result arrives, AdDialog.showDialog
 * opens with the stored coin result, that ad, callback and type.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity

/**
 * 老虎机奖励弹窗
 */
class SlotMachineAdsView(
    private val activity: Activity,
    private val result: CoinEntity?,
    private val callback: AdDialogCallback?,
    private val type: Int
) : AdDialogContract.AdsView {

    override fun updataNewsDialogAds(result: NewsEntity?) {
        AdDialog.showDialog(activity, this.result, result,callback,type)
    }

    /**
     * Dialog ads are ignored; only updataNewsDialogAds opens the dialog.
     */
    override fun updataDialogAds(result: NewsEntity?) {

    }

}
