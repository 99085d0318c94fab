/*
 * Receives the coin-store reply for a bubble award and, when the body is non-null, hands it with
 * the captured news entity to the coins view; failures are ignored.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity

class AdAwardBubbleObserver
internal constructor(
    private val view: AdDialogContract.CoinsView?,
    private val entity: NewsEntity?
) : BaseObserver<CoinEntity?>() {
    override fun onSuccess(result: CoinEntity?) {
        if (result != null) {
            view?.addCoins(result, entity)
        }
    }

    // 请求失败
    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

    }
}
