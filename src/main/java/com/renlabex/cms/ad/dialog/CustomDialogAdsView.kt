/*
 * Holds the settings of a custom reward dialog and starts its flow: a loaded news entity triggers
 * an award request with the configured type, session id and id, answered to a
 * CustomDialogCoinsView.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity

class CustomDialogAdsView(
    val type: Long,
    val sessionId: String?,
    val id: String?,
    val activity: Activity,
    val mOnClickListener: AdDialogCallback?,
    val videoCodeKey: String?,
    val videiSlotId: String?,
    val imgCodeKey: String?
) : AdDialogContract.AdsView {

    override fun updataNewsDialogAds(result: NewsEntity?) {
        // The current time in milliseconds, as a string, is the first argument.
        AdDialog.addAdAward(
            System.currentTimeMillis().toString(), type, sessionId, id,
            CustomDialogCoinsView(this, result)
        )
    }

    override fun updataDialogAds(result: NewsEntity?) {

    }
}
