/*
 * Handles the coin-store reply for an entity award: a non-null result goes with the captured news
 * entity to the view's two-argument addCoins, and failures do nothing.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity

class AdAwardEntityObserver
    (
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
