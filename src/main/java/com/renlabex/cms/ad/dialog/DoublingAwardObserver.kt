/*
 * Passes the doubling response to addDoubleCoins whether or not it is null, so the view must
 * accept null; request failures are ignored.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity

class DoublingAwardObserver
    (private val view: AdDialogContract.CoinsDoubleView?) : BaseObserver<CoinEntity?>() {
    override fun onSuccess(result: CoinEntity?) {
        if (result != null) {
            view?.addDoubleCoins(result)
        } else {
            view?.addDoubleCoins(result)
        }
    }

    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

    }
}
