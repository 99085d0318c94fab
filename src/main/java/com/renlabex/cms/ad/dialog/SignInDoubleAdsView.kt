/*
 * When a news ad arrives, starts the sign-in double reward video with the stored coin count and
 * task key "357"; SignInDoubleVideoCallback, which keeps the ad entity, handles the video's close.
 * updataDialogAds does nothing.
 */
package com.renlabex.cms.ad.dialog

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.Constant

class SignInDoubleAdsView internal constructor(val activity: Activity, private val coins: Int?
                                               , val sessionId: String, val mOnClickListener: AdDialogCallback?) : AdDialogContract.AdsView {
    override fun updataDialogAds(result: NewsEntity?) {
    }

    override fun updataNewsDialogAds(entity: NewsEntity?) {
        AdDialog.incentiveVideo(activity, Constant.SdkKey.signin_popup_video
                , coins, "签到双倍奖励", "357"
                , SignInDoubleVideoCallback(this, entity))

    }

}
