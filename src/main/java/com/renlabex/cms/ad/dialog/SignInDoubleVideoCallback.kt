/*
 * When the sign-in video closes, asks the shared presenter to double the sign-in award for the
 * stored session id, with SignInDoubleCoinsCallback receiving the result.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import com.renlabex.cms.ad.upload.model.NewsEntity

class SignInDoubleVideoCallback internal constructor(val outer: SignInDoubleAdsView, val entity: NewsEntity?)
    : CallbackIncentiveVideo {

    override fun adClose() {
        Log.d("qbs", "incentiveVideo adClose:---------")
        val presenter = AdDialog.presenter
        // If AdDialog.presenter is null, no request is made and no dialog appears.
        presenter?.doublingSignAward(outer.sessionId, SignInDoubleCoinsCallback(this))
    }
}
