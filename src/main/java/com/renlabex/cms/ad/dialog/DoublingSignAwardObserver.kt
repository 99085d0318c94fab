/*
 * Delivers a non-null sign-in doubling result to doublingSignAward; a null body or failed request
 * produces no callback.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity

class DoublingSignAwardObserver
    (private val view: AdDialogContract.SiginCoinsDoubleView?) : BaseObserver<CoinEntity?>() {
    override fun onSuccess(result: CoinEntity?) {
        if (result != null) {
            view?.doublingSignAward(result)
        }
    }

    // 请求失败
    override fun onFailure(e: Throwable, code: String, errorMsg: String) {

    }
}
