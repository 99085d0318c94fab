/*
 * Callback for the reward normal dialog: adClose and dismissAd are only logged and passed to the
 * outer ads view's listener. A click is passed on too and then starts an incentive video with an
 * empty label. Its sdk key and task key come from the ads view's type, and when it closes the
 * reward double dialog opens with the slot id and the result's session id.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log
import android.view.View
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity

class RewardCoinsCallback internal constructor(private val outer: RewardCoinsView, private val result: CoinEntity?) : AdDialogCallback {
    override fun adClose() {
        Log.d("qbs", "adClose:---------")
        if (outer.outer.mOnClickListener != null) {
            outer.outer.mOnClickListener!!.adClose()
        }
    }

    override fun dismissAd(view: View) {
        Log.d("qbs", "dismissAd:---------")
        if (outer.outer.mOnClickListener != null) {
            outer.outer.mOnClickListener!!.dismissAd(view)
        }
    }

    override fun onClick(view: View) {
        Log.d("qbs", "onClick:---------")
        if (outer.outer.mOnClickListener != null) {
            outer.outer.mOnClickListener!!.onClick(view)
        }
        // Only NATIVE_TASK selects daily_active_video with "361"; REWARD_BUBBLES, REWARD_EXCHANGE
        // and any other type all get bubble_popup_video with "351".
        var sdkKey = ""
        var taskKey = 351
        if (CoinEntity.REWARD_BUBBLES == outer.outer.type) {
            sdkKey = Constant.SdkKey.bubble_popup_video
            taskKey = 351
        } else if (CoinEntity.REWARD_EXCHANGE == outer.outer.type) {
            sdkKey = Constant.SdkKey.bubble_popup_video
            taskKey = 351
        } else if (CoinEntity.NATIVE_TASK == outer.outer.type) {
            sdkKey = Constant.SdkKey.daily_active_video
            taskKey = 361
        } else {
            sdkKey = Constant.SdkKey.bubble_popup_video
            taskKey = 351
        }
        //获取激励视频广告领取金币接口
        AdDialog.incentiveVideo(outer.outer.activity, sdkKey
                , result?.coins, "", taskKey.toString(), object : CallbackIncentiveVideo {
            override fun adClose() {
                Log.d("qbs", "incentiveVideo adClose:---------")
                // The slot id comes from the shared Ref at close time and is cast to a nullable
                // String.
                AdDialog.showRewardDoubleDialog(outer.outer.activity
                        , outer.outer.slotId.element as String?, result?.sessionId, AdDialog.REWARD_DOUBLE, outer.outer.mOnClickListener)

            }
        })
    }


}
