/*
 * Forwards a non-null coin-store result to the view's single-argument addCoins; a null body or
 * failed request leaves the view untouched.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity

class AdAwardIdObserver(  private val view: AdDialogContract.CoinsView?): BaseObserver<CoinEntity?>() {

    override fun onSuccess(result: CoinEntity?) {
        if (result != null) {
            view?.addCoins(result)
        }
    }

    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

    }
}
