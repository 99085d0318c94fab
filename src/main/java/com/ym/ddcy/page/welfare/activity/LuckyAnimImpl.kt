/*
 * Base fragment for a lucky-wheel page. Subclasses call startAnim to spin the turntable image, and
 * get animEnd and showDialog back through the listener that initAnim attaches. onPause and
 * onInvisible cancel the spin, and a cancelled spin shows no dialog. The sector offset reached by
 * one spin is kept in start, and the next spin begins from it. getDateStr formats ts as hh:mm:ss.
 * toAwardVideoPage plays a rewarded video and calls awardVideoClose when it closes.
 */
package com.ym.ddcy.page.welfare.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ym.ddcy.R
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.CustomAnimatiorListener
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.Utils

abstract class LuckyAnimImpl : BaseFragment() {

    /**
     * Seconds read by getDateStr; each call overwrites hour, minutes and second with the split of
     * this value.
     */
    var ts:Long = 0
    var hour: Long = 0
    var minutes: Long = 0
    var second: Long = 0

    /**
     * Angle in degrees where the next spin begins; after any frame it holds the offset inside a
     * 120 degree sector, so it lies in [0, 120).
     */
    private var start = 0f
    private var end = 360f * 4
    /**
     * Set by a cancel; Android then also calls onAnimationEnd, which checks this flag to skip
     * showDialog and then clears it.
     */
    private var isCancel = false

    private var animatorSet: AnimatorSet? = null
    private var objectAnimator1: ObjectAnimator? = null
    private var single = 1111
    private var double = 2222
    private var status = double


    /**
     * Uses integer division to split ts, then pads each field to two digits. With ts = 3725: hour
     * = 1, minutes = (3725 - 3600) / 60 = 2 and second = 3725 - 3600 - 120 = 5, which gives
     * "01:02:05". Hours have no cap, so 100 hours prints "100".
     */
    fun getDateStr(): String {
        if (ts < 60){
            hour = 0
            minutes = 0
            second = ts
        }else if (ts < 60*60){
            hour = 0
            minutes = ts /60
            second = ts - (minutes *60)
        }else{
            hour = ts /(60*60)
            minutes = (ts - (hour*(60*60)))/60
            second = ts - (hour*60*60) - (minutes*60)
        }
        Log.d("startTimer", "2-----：${System.currentTimeMillis()}")

        var m = minutes.toString()
        val h = hour.toString()
        var s = second.toString()
        if (m.length == 1) {
            m = "0$m"
        }else if (minutes == 60L){
            minutes = 0
            m = "0$minutes"
        }
        if (s.length == 1){
            s = "0$s"
        }else if (second == 60L){
            second = 0
            s = "0$second"
        }
        var ho = h
        if (h.length == 1){
            ho = "0$h"
        }
        Log.d("startTimer", "3-----：${System.currentTimeMillis()}")
        return "$ho:$m:$s"
    }


    override fun layoutID(): Int {
        return R.layout.activity_lucky_ad
    }

    override fun init(view: View) {
        initAnim()

        // Sets the title view's height to the status bar height; the params are set back on the
        // view so the new height takes effect.
        val layoutParams = this.view.findViewById<View>(R.id.id_activity_luck_title)?.layoutParams
        layoutParams?.height = Utils.getStatusBarHeight()
        this.view.findViewById<View>(R.id.id_activity_luck_title)?.layoutParams = layoutParams
        this.view.findViewById<ImageView>(R.id.id_activity_lucky_back)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })
    }

    /**
     * Builds a new set and listener on each call; startAnim calls this again, so every spin gets a
     * fresh set.
     */
    private fun initAnim() {
        animatorSet = AnimatorSet()
        animatorSet?.interpolator = AccelerateDecelerateInterpolator()

        animatorSet?.addListener(object : CustomAnimatiorListener() {
            override fun onAnimationEnd(p0: Animator) {
                super.onAnimationEnd(p0)
                Log.d("glc", "onAnimationEnd")

                // animEnd runs after every stop, cancelled or not; only a spin that reaches its
                // end shows the dialog.
                animEnd()
                if (!isCancel)
                    showDialog()
                isCancel = false
            }

            override fun onAnimationCancel(p0: Animator) {
                super.onAnimationCancel(p0)
                isCancel = true
                Log.d("glc", "onAnimationCancel")
            }

            override fun onAnimStart(p0: Animator) {
            }

        })
    }


    /**
     * A spin that completes stops in [60, 120) of a 120 degree sector for type 1 and in [0, 60)
     * for any other type. From start 0 with type 1: end = 0 + 1440 + 60 = 1500, and 1500 mod 360 =
     * 60 leaves start 60. Type 2 from there gives end = 60 + 1440 + 60 = 1560, so x = 120, n = 1
     * and start 0.
     */
    fun startAnim(type: Int) {


        // Four full turns, plus an extra 60 degrees when the wheel has to move to the other kind of sector
        end = start + 360f * 4 + (if (if (type == 1) start < 60 else start >= 60) 1 else 0) * 60f
        objectAnimator1 = ObjectAnimator.ofFloat(view.findViewById<ImageView>(R.id.id_activity_lucky_turntable), "rotation", start, end).setDuration(3000)


        objectAnimator1?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationUpdate(p0: ValueAnimator) {
                // The animated value is read through its string form; a counts whole turns, x is
                // the angle inside one turn and n is the 120 degree sector it falls in.
                val value = p0.animatedValue.toString().toFloat()
                val a = (value / 360).toInt()
                val x = value - a * 360
                val n = (x / 120).toInt()
                val z = x - n * 120


                Log.d("LuckyAnimImpl", "value:$value  a:$a  x:$x n:$n  z:$z")
                // The next spin starts from the offset inside the current 120 degree sector
                start = z
            }

        })



        Log.d("LuckyAnimImpl", " start:$start end:$end")

        initAnim()
        animatorSet?.play(objectAnimator1)
        animatorSet?.start()
        status = if (type == 1) {
            single
        } else {
            double
        }
    }

    /**
     * First asks AdDialog for ad data, then, in that callback, loads a rewarded video through
     * AdDataSupport and shows it on mActivity. Show and bar-click events are uploaded against the
     * NewsEntity from the first step. Load errors and the other video callbacks have empty bodies.
     */
    fun toAwardVideoPage() {
        AdDialog.getNewAds("356", object : AdDialogContract.AdsView {
            override fun updataNewsDialogAds(result: NewsEntity?) {
                AdDataSupport.loadRewardLuckyVideo(mActivity, 30, object : TTAdNative.RewardVideoAdListener {
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

                        ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                EventUtils.onEvent("exciting_video_play", "转盘")
                                AdUpload.onAdImpression(result)
                            }

                            override fun onAdVideoBarClick() {
                                EventUtils.onEvent("exciting_video_ad_click", "转盘")
                                AdUpload.onAdClick(result)
                            }

                            override fun onAdClose() {
                                awardVideoClose()
                            }

                            override fun onVideoComplete() {

                            }

                            override fun onVideoError() {
                            }

                            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                            }

                            override fun onSkippedVideo() {
                            }

                        })

                        ad?.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {
                            }

                            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                            override fun onInstalled(fileName: String?, appName: String?) {}

                            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}
                        })

                        ad?.showRewardVideoAd(mActivity)
                    }

                    override fun onRewardVideoCached() {

                    }

                    override fun onError(code: Int, message: String?) {

                    }

                })
            }

            override fun updataDialogAds(result: NewsEntity?) {

            }

        })
    }

    abstract fun animEnd()
    abstract fun showDialog()
    abstract fun awardVideoClose()


    override fun onPause() {
        super.onPause()
        // Cancelling fires onAnimationCancel and then onAnimationEnd, so animEnd still runs but no
        // dialog opens while the page is paused.
        animatorSet?.cancel()
    }

    override fun onInvisible() {
        super.onInvisible()
        animatorSet?.cancel()
    }

}
