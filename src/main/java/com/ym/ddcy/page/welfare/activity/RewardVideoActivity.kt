/*
 * Plays a rewarded video and then hands the coin award to CoinsActivity. init asks AdDialog for
 * the ad entry of slot "2077". When the entry arrives, it loads a reward video with the coin
 * amount from the intent and shows it, reporting impressions and clicks through AdUpload and
 * EventUtils. Finishing the video sets isRewarded and opens CoinsActivity. When this activity
 * later resumes after a pause, isRewarded triggers a coins dialog. A load error or closing the ad
 * finishes the activity.
 */
package com.ym.ddcy.page.welfare.activity

import android.content.Intent

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.utils.CoinsActivity
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.EventUtils

/**
 * 看激励视频
 */
class RewardVideoActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.layout_webview
    }

    /**
     * Taken from the "coins" extra, or 0 when absent. It is used for the video load, the
     * CoinsActivity extra and the dialog text.
     */
    var coins: Int = 0//金币数

    override fun init() {
        coins = intent.getIntExtra("coins", 0)

        AdDialog.getNewAds("2077", object : AdDialogContract.AdsView {
            override fun updataNewsDialogAds(result: NewsEntity?) {
                // The video is requested only inside the ad-entry callback, so the result passed
                // there is the entry that later impressions and clicks are reported against.
                AdDataSupport.loadRewardVideo(this@RewardVideoActivity, coins, object : TTAdNative.RewardVideoAdListener {
                    // When the video fails to load, the activity simply closes, with no reward and
                    // no dialog.
                    override fun onError(code: Int, message: String?) {
                        finish()
                    }

                    override fun onRewardVideoCached() {
                    }

                    override fun onRewardVideoAdLoad(mttRewardVideoAd: TTRewardVideoAd?) {
                        mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                //视频广告展示
                                AdUpload.onAdImpression(result)
                                EventUtils.onEvent("exciting_video_play", "视频转")
                            }

                            override fun onAdVideoBarClick() {
                                //视频广告点击
                                AdUpload.onAdClick(result)
                                EventUtils.onEvent("exciting_video_ad_click", "视频转")
                            }

                            override fun onAdClose() {
                                finish()
                            }

                            override fun onVideoComplete() {
                                // The flag is set before CoinsActivity is launched. That launch
                                // pauses this activity, and the following onResume then sees both
                                // flags set.
                                isRewarded = true
                                val intent = Intent(AppliContext.get(), CoinsActivity::class.java)
                                intent.putExtra("coins", coins)
                                // FLAG_ACTIVITY_NEW_TASK is required because the start goes
                                // through the application context rather than an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                AppliContext.get().startActivity(intent)
                            }

                            override fun onVideoError() {
                                //视频播放失败
                            }

                            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                            }

                            override fun onSkippedVideo() {

                            }
                        })
                        mttRewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {
                            }

                            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            }

                            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            }

                            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                            }

                            override fun onInstalled(fileName: String?, appName: String?) {
                            }

                            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                            }
                        })
                        // The video is shown on top of this activity, so its close callback is
                        // what ends this activity.
                        mttRewardVideoAd?.showRewardVideoAd(this@RewardVideoActivity)
                    }
                })
            }

            override fun updataDialogAds(result: NewsEntity?) {
            }

        })
    }

    /**
     * Set in onPause and cleared at the end of every onResume. The dialog therefore needs a pause
     * to have happened since the last resume.
     */
    private var isPause = false
    private var isRewarded = false

    override fun onResume() {
        super.onResume()
        // isRewarded is never reset. Any later pause and resume of this activity shows the dialog
        // again with the same coins value.
        if (isPause && isRewarded) {
            CenterDialog.showCoinsDialog(this, "奖励金币+" + coins)
        }
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }
}
