/*
 * Ads view for native task rewards: when a news ad arrives through updataNewsDialogAds, it
 * requests the ad award and hands the coin result to a NativeTaskCoinsView, which shows the reward
 * dialog; updataDialogAds does nothing.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import kotlin.jvm.internal.Ref

class NativeTaskAdsView internal constructor(val type: Long,
                                             private val sessionId: String,
                                             private val id: String, val activity: Activity,
                                             val mOnClickListener: AdDialogCallback?,
                                             val slotId: Ref.ObjectRef<*>) : AdDialogContract.AdsView {

    override fun updataDialogAds(result: NewsEntity?) {
    }

    override fun updataNewsDialogAds(entity: NewsEntity?) {
        // The first argument is the current epoch time in milliseconds as a string.
        AdDialog.addAdAward(System.currentTimeMillis().toString(), type, sessionId, id
             , NativeTaskCoinsView(this, entity))
    }
}
