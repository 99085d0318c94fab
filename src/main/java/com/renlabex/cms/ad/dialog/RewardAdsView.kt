/*
 * Ads view for reward bubbles: when the dialog ad arrives through updataDialogAds, it requests the
 * ad award for that news entity and passes the result to a RewardCoinsView; updataNewsDialogAds
 * does nothing.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import kotlin.jvm.internal.Ref

class RewardAdsView internal constructor(val type: Long,
                                         private val sessionId: String,
                                         private val bubbleId: String?,
                                         val activity: Activity,
                                         val mOnClickListener: AdDialogCallback?,
                                         val slotId: Ref.ObjectRef<*>) : AdDialogContract.AdsView {

    override fun updataDialogAds(newsEntity: NewsEntity?) {
        // A null bubbleId becomes an empty string, and the first argument is the current epoch
        // milliseconds as a string.
        AdDialog.addAdAward(System.currentTimeMillis().toString(), newsEntity, type, sessionId, bubbleId
                ?: "", RewardCoinsView(this, newsEntity))
    }
    override fun updataNewsDialogAds(result: NewsEntity?) {
    }

}
