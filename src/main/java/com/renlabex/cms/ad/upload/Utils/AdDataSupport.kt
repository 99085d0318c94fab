/*
 * Keeps in-memory queues of preloaded native ads for several placements, filled from three
 * loaders: TTAdNative feeds, NativeUnifiedAD feeds and the cbxlib NativeAd. It also makes one-shot
 * feed, banner, draw and rewarded-video loads that hand the SDK result straight to the caller
 * without caching. init must run first, because it creates the loaders and the lists; before that,
 * every load is skipped and every getter returns null. Each getter pops the oldest cached entry
 * and usually triggers a refill, and the matching request or load method appends each delivered ad
 * with its arrival time. As a result, the first get for a placement usually returns null, and
 * later calls receive the ads that the refill brought in. All queues and loaders live in this
 * singleton and are shared by every caller.
 */
package com.renlabex.cms.ad.upload.Utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.cbx.cbxlib.ad.NativeAd
import com.cbx.cbxlib.ad.NativeAdListener
import com.cbx.cbxlib.ad.NativeInfo
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.AdCacheEntity
import com.renlabex.cms.utils.SettingPreference

import java.util.ArrayList

object AdDataSupport {
    /**
     * Created in init. While it is null, every mTTAdNative?.load call is skipped, so neither the
     * caching listener nor the caller's callback ever runs.
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * A single cbxlib loader shared by all Hongtu requests. Each getHongtuContentAd call resets
     * its ad id and replaces its listener before calling obtain.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Bookrack feed queue, kept oldest first. requestByteDanceFeed appends to it and
     * getByteDanceFeed takes from the head.
     */
    var mByteDanceCacheFeed: MutableList<AdCacheEntity>? = null
    /**
     * Novel content ad queue, filled by requestByteDanceContentAd. That method stops fetching once
     * more than three entries are queued.
     */
    var mDetailCacheData: MutableList<AdCacheEntity>? = null
    /**
     * Queue of NativeUnifiedAD entries stored in the gdt field. It is filled only by the listener
     * that loadGdtFeed attaches to mAdManager.
     */
    var mGdtCacheFeed: MutableList<AdCacheEntity>? = null

    /**
     * Queue filled by the listener of mNewsAdManager and drained by getGdtNewsFeed.
     */
    var mNewsGdtCacheFeed : MutableList<AdCacheEntity>? = null
    /**
     * Queue filled by requestByteDanceNewsFeed and drained by getByteDanceNewsFeed.
     */
    var mNewsByteDanceCacheFeed : MutableList<AdCacheEntity>?  = null

    /**
     * Big-image queue for news details, filled by requestByteDanceNewsDetailsBigImgFeed.
     */
    var mNewsDetailsBigByteDanceCacheFeed : MutableList<AdCacheEntity>?  = null
    /**
     * Three-image queue for news details, filled by requestByteDanceNewsDetailsThreeImgFeed.
     */
    var mNewsDetailsThreeByteDanceCacheFeed : MutableList<AdCacheEntity>?  = null

    /**
     * Created on the first loadGdtNewsDetailsBigImgFeed call and kept after that. The app id and
     * placement id read at creation therefore apply to every later loadData call.
     */
    private var mNewsDetailsBigAdManager : NativeUnifiedAD?= null
    private var mNewsDetailsThreeAdManager: NativeUnifiedAD?= null

    /**
     * Filled only by the listener of mNewsDetailsBigAdManager.
     */
    var mNewsDetailsGdtBigCacheFeed : MutableList<AdCacheEntity>? = null
    /**
     * Filled only by the listener of mNewsDetailsThreeAdManager.
     */
    var mNewsDetailsGdtThreeCacheFeed : MutableList<AdCacheEntity>? = null

    /**
     * Video feed queue, private, so it is reachable only through getByteDanceVideoFeed.
     */
    private var mByteDanceCacheVideoFeed: MutableList<AdCacheEntity>? = null
    var mGdtCacheVideoFeed : MutableList<AdCacheEntity>? = null
    /**
     * Mini-video list queue. Each refill can add up to seven entries, because
     * requestVideoListByteDanceAd asks for seven ads.
     */
    private var mByteDanceCacheMiniVideoFeed : MutableList<AdCacheEntity>? = null
    /**
     * Holds NativeInfo entries in the info field rather than in feed or gdt.
     */
    var mDetailCacheHongtu: MutableList<AdCacheEntity>? = null


    /**
     * Created on the first loadGdtFeed call. Its listener reads mGdtCacheFeed when each callback
     * runs, so it writes into whichever list init last assigned.
     */
    private var mAdManager: NativeUnifiedAD? = null
    private var mNewsAdManager : NativeUnifiedAD? = null

    /**
     * Reused for every getGdtVideoFeed refill once it has been created.
     */
    private var mVideoFeedAdManager: NativeUnifiedAD? = null //广点通视频信息流

    /**
     * Each call swaps in fresh empty lists, so calling init again drops every cached ad. The
     * NativeUnifiedAD managers are not reset and keep filling the new lists.
     */
    fun init(context: Context) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        nativeAd = NativeAd(context)

        mByteDanceCacheFeed = ArrayList()
        mDetailCacheData = ArrayList()
        mDetailCacheHongtu = ArrayList()
        mGdtCacheFeed = ArrayList()

        mNewsByteDanceCacheFeed = ArrayList()
        mNewsGdtCacheFeed = ArrayList()

        mNewsDetailsBigByteDanceCacheFeed = ArrayList()
        mNewsDetailsThreeByteDanceCacheFeed = ArrayList()

        mNewsDetailsGdtBigCacheFeed = ArrayList()
        mNewsDetailsGdtThreeCacheFeed = ArrayList()

        mByteDanceCacheVideoFeed = ArrayList()
        mGdtCacheVideoFeed = ArrayList()
        mByteDanceCacheMiniVideoFeed = ArrayList()

    }

    /**
     * Returns a cached content ad or null, and starts a refill on every path. Example: head stored
     * at t, called at t+2,500,000 ms; the age is over 2,400,000, so the queue is cleared and null
     * is returned.
     */
    fun getByteDanceContentAd() : TTFeedAd?{
        if (mDetailCacheData?.size?:0 > 0){
            val entity = mDetailCacheData?.get(0)
            // Only the head's age is checked. Entries are appended in arrival order, so the head
            // is the oldest, and a stale head causes newer entries to be cleared along with it.
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mDetailCacheData?.clear()
                requestByteDanceContentAd()
                return  null
            }
            // The head is removed before it is returned so that the same ad is never handed out
            // twice.
            mDetailCacheData?.removeAt(0)
            // This refill is capped by requestByteDanceContentAd's size check, so the queue stays
            // small.
            requestByteDanceContentAd()
            return entity.feed
        }else{
            requestByteDanceContentAd()
            return null
        }
    }
    /**
     * Follows the same pop, expiry and refill flow as getByteDanceContentAd, applied to
     * mNewsByteDanceCacheFeed. Each refill here asks for three ads with no size cap.
     */
    fun getByteDanceNewsFeed() : TTFeedAd? {
        if (mNewsByteDanceCacheFeed?.size?:0 >0){
            val entity = mNewsByteDanceCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsByteDanceCacheFeed?.clear()
                requestByteDanceNewsFeed(null)
                return  null
            }
            mNewsByteDanceCacheFeed?.removeAt(0)
            requestByteDanceNewsFeed(null)
            return entity.feed
        }else{
            requestByteDanceNewsFeed(null)
            return null
        }
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to the news details big-image
     * queue.
     */
    fun getByteDanceNewsDetailsBigImgFeed(): TTFeedAd? {
        if (mNewsDetailsBigByteDanceCacheFeed?.size?:0 >0){
            val entity = mNewsDetailsBigByteDanceCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsDetailsBigByteDanceCacheFeed?.clear()
                requestByteDanceNewsDetailsBigImgFeed(null)
                return  null
            }
            mNewsDetailsBigByteDanceCacheFeed?.removeAt(0)
            requestByteDanceNewsDetailsBigImgFeed(null)
            return entity.feed
        }else{
            requestByteDanceNewsDetailsBigImgFeed(null)
            return null
        }
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to the news details
     * three-image queue.
     */
    fun getByteDanceNewsDetailsThreeImgFeed() : TTFeedAd? {
        if (mNewsDetailsThreeByteDanceCacheFeed?.size?:0 >0){
            val entity = mNewsDetailsThreeByteDanceCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsDetailsThreeByteDanceCacheFeed?.clear()
                requestByteDanceNewsDetailsThreeImgFeed(null)
                return  null
            }
            mNewsDetailsThreeByteDanceCacheFeed?.removeAt(0)
            requestByteDanceNewsDetailsThreeImgFeed(null)
            return entity.feed
        }else{
            requestByteDanceNewsDetailsThreeImgFeed(null)
            return null
        }
    }

    /**
     * Appends up to three 228x150 feed ads to mNewsByteDanceCacheFeed. This method uses the same
     * code id as requestByteDanceNewsDetailsThreeImgFeed but fills a different queue.
     */
    fun requestByteDanceNewsFeed(callBack: AdCallback<Any>?){
        var codeId = Constant.SdkKey.byte_dance_news_content_3img
        if(TextUtils.isEmpty(codeId)) {
            // Failure is reported as (0,"1") and success as (1,"0"). An empty code id fails at
            // once, without any network call.
            callBack?.onResult(0,"1")
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(3).build()
        // If init has not run, nothing is loaded and callBack is never called, not even with a
        // failure result.
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack?.onResult(0,"1")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                //缓存拉取到的广告
                ads?.forEach { mNewsByteDanceCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
                callBack?.onResult(1,"0")
            }
        })
    }

    fun getByteDanceVideoFeed(): TTFeedAd?{
        if (mByteDanceCacheVideoFeed?.size?:0 >0){
            val entity = mByteDanceCacheVideoFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mByteDanceCacheVideoFeed?.clear()
                requestByteDanceVideoFeed(null)
                return  null
            }
            mByteDanceCacheVideoFeed?.removeAt(0)
            requestByteDanceVideoFeed(null)
            return entity.feed
        }else{
            requestByteDanceVideoFeed(null)
            return null
        }
    }

    /**
     * Appends up to three video feed ads to mByteDanceCacheVideoFeed, using the same result codes
     * as requestByteDanceNewsFeed.
     */
    fun requestByteDanceVideoFeed(callBack: AdCallback<Any>?){
        var codeId = Constant.SdkKey.byte_dance_video_feed
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(0,"1")
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(3).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack?.onResult(0,"1")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mByteDanceCacheVideoFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
                callBack?.onResult(1,"0")
            }
        })
    }

    /**
     * Appends up to three ads to mNewsDetailsBigByteDanceCacheFeed. Its code id is shared with
     * getByteDanceLuckyDialogAd, which does not cache.
     */
    fun requestByteDanceNewsDetailsBigImgFeed(callBack: AdCallback<Any>?){
        var codeId = Constant.SdkKey.byte_dance_news_content_bigimg
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(0,"1")
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(3).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack?.onResult(0,"1")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mNewsDetailsBigByteDanceCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
                callBack?.onResult(1,"0")
            }
        })
    }

    /**
     * Appends up to three ads to mNewsDetailsThreeByteDanceCacheFeed.
     */
    fun requestByteDanceNewsDetailsThreeImgFeed(callBack: AdCallback<Any>?){
        var codeId = Constant.SdkKey.byte_dance_news_content_3img
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(0,"1")
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(3).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack?.onResult(0,"1")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mNewsDetailsThreeByteDanceCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
                callBack?.onResult(1,"0")
            }
        })
    }


    /**
     * Loads one 228x150 feed ad for a code id chosen by the caller and passes the caller's
     * listener straight to the SDK. Nothing is cached, and an empty id is not checked here.
     */
    fun requestByteDailyActiveBigImgFeed(codeId: String, callBack: TTAdNative.FeedAdListener) {
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot,callBack)
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to the bookrack queue. Each
     * refill asks for a single ad.
     */
    fun getByteDanceFeed(): TTFeedAd? {
        if (mByteDanceCacheFeed?.size?:0 > 0){
            val entity = mByteDanceCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mByteDanceCacheFeed?.clear()
                requestByteDanceFeed(null)
                return  null
            }
            mByteDanceCacheFeed?.removeAt(0)
            requestByteDanceFeed(null)
            return entity.feed
        }else{
            requestByteDanceFeed(null)
            return null
        }
    }

    /**
     * Appends at most one bookrack ad per call, using the same (0,"1") and (1,"0") result codes as
     * the other refills.
     */
    fun requestByteDanceFeed(callBack: AdCallback<Any>?){
        var codeId = Constant.SdkKey.byte_dance_bookrack
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(0,"1")
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack?.onResult(0,"1")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mByteDanceCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
                callBack?.onResult(1,"0")
            }
        })
    }


    /**
     * Unlike the other getters, a successful pop does not start a new request; getHongtuContentAd
     * runs only when the queue is empty or its head is older than 2,400,000 ms.
     */
    fun getByteCacheHongtu() : NativeInfo?{
        if (mDetailCacheHongtu?.size?:0 > 0){
            val entity = mDetailCacheHongtu?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mDetailCacheHongtu?.clear()
                getHongtuContentAd()
                return  null
            }
            mDetailCacheHongtu?.removeAt(0)
            return entity.info
        }else{
            getHongtuContentAd()
            return null
        }
    }

    /**
     * Takes no callback, so callers learn of new ads only by calling getByteDanceContentAd again.
     * It asks for one 690x388 ad.
     */
    fun requestByteDanceContentAd(){
        //头条id-正文
        var codeId = Constant.SdkKey.byte_dance_novel_content_bigimg
        if(TextUtils.isEmpty(codeId)) return

        // The request is skipped only when more than three entries are queued. With three queued,
        // one more is fetched; loads that are in flight at the same time can push the count
        // higher.
        if ((mDetailCacheData?.size?:0) > 3) return
        //先预加载内容广告 超过三份 不需要再获取
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(690,388).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            // Errors are dropped. The next getByteDanceContentAd call retries, because it always
            // calls this method.
            override fun onError(code: Int, message: String?) {
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mDetailCacheData?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
            }
        })
    }

    /**
     * One-shot bottom ad that is never cached. The callback receives (-1,null) for an empty id or
     * an SDK error, and (1, first ad) on success, where the ad is null if the list was empty.
     */
    fun getByteDanceContentBottomAd(callBack: AdCallback<TTFeedAd>) {
        //头条id-正文
        var codeId = Constant.SdkKey.byte_dance_novel_content_bottom
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(-1,null)
            return
        }

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * Banner request that uses loadNativeAd with TYPE_BANNER at 600x90 instead of a feed load. The
     * code id is a fixed string, so no emptiness check is made.
     */
    fun getByteDanceDetailsBanner(callback: AdCallback<TTNativeAd>) {
        //头条id-正文
        var codeId = "BYTEDANCE_BANNER_CODE_ID"
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(600,90).setNativeAdType(AdSlot.TYPE_BANNER).setAdCount(1).build()
        mTTAdNative?.loadNativeAd(adSlot, object : TTAdNative.NativeAdListener {
            override fun onError(code: Int, message: String?) {
                callback.onResult(-1,null)
            }

            override fun onNativeAdLoad(ads: MutableList<TTNativeAd>?) {
                callback.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * One-shot details ad using the novel detail code id. It follows the same -1 and 1 result
     * convention as getByteDanceContentBottomAd.
     */
    fun getByteDanceDetailsAd(callBack: AdCallback<TTFeedAd>) {
        //头条id-底部banner
        var codeId = Constant.SdkKey.byte_dance_novel_detail
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(-1,null)
            return
        }

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * Each call resets the ad id and listener on the shared nativeAd and then calls obtain.
     * Received info is queued with a timestamp, null info is ignored, and failures are dropped, so
     * callers see nothing until they call getByteCacheHongtu again.
     */
    fun getHongtuContentAd() {
        nativeAd?.setADId("HONGTU_AD_ID")
        nativeAd?.setNativeAdListener(object : NativeAdListener {
            override fun onAdReceived(info: NativeInfo?) {
                if (info != null) {
                    mDetailCacheHongtu?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); this.info = info })
                }
            }

            override fun onAdFailed(message: String?) {
            }
        })
        nativeAd?.obtain()
    }

    /**
     * Reports the click through the shared nativeAd instance rather than through a particular
     * cached NativeInfo.
     */
    fun hongtuClick() {
        nativeAd?.requestClick()
    }

    /**
     * Reports the impression through the shared nativeAd instance rather than through a particular
     * cached NativeInfo.
     */
    fun hongtuShow() {
        nativeAd?.requestShow()
    }

    /**
     * Builds a rewarded-video slot with deep links enabled, one ad, 1080x1920, the reward amount
     * set to coins, and the user id from SettingPreference. The SDK result goes straight to
     * listener. If the code id is empty, the method returns without notifying listener.
     */
    fun loadRewardVideo(activity: Activity,coins: Int, listener: TTAdNative.RewardVideoAdListener){
        //头条id-能量宝箱视频
        var codeId = Constant.SdkKey.byte_dance_exciting_video
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }


    /**
     * Builds the same slot as loadRewardVideo, but uses the prize-draw video code id.
     */
    fun loadRewardLuckyVideo(activity: Activity,coins: Int, listener: TTAdNative.RewardVideoAdListener) {
        //头条id-抽奖视频
        var codeId = Constant.SdkKey.byte_dance_prize_draw_video
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }

    /**
     * Builds the same rewarded slot with a fixed code id, so the emptiness check never returns
     * early here.
     */
    fun loadDoubleRewardVideo(coins: Int, listener: TTAdNative.RewardVideoAdListener) {
        //头条id-双倍奖励视频
        var codeId = "BYTEDANCE_DOUBLE_REWARD_CODE_ID"
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }


    /**
     * Uses a code id supplied by the caller. An empty id returns silently, and listener receives
     * nothing.
     */
    fun h5RewardVideo(codeId: String,coins: Int, listener: TTAdNative.RewardVideoAdListener){
        var codeId = codeId
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }

    /**
     * Overload of loadRewardVideo that takes a code id instead of an Activity. The slot it builds
     * is identical to the one in h5RewardVideo.
     */
    fun loadRewardVideo(codeId: String,coins: Int, listener: TTAdNative.RewardVideoAdListener){
        var codeId = codeId
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }


    /**
     * Uses the sign-in popup video code id and the same rewarded slot settings as the other reward
     * loaders.
     */
    fun loadSiginInDoubleRewardVideo(coins: Int, listener: TTAdNative.RewardVideoAdListener) {
        var codeId = Constant.SdkKey.signin_popup_video
        if(TextUtils.isEmpty(codeId)) return
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setRewardName("金币")
                .setRewardAmount(coins) .setUserID(SettingPreference.getUid())
                .setOrientation(2).build()
        mTTAdNative?.loadRewardVideoAd(adSlot,listener)
    }

    /**
     * Whether the load runs depends on Constant.SdkKey.byte_dance_mini_video being non-empty,
     * while the slot itself uses the fixed codeId. Failure is reported as (0,null), not -1, and
     * success as (1, first draw ad or null).
     */
    fun loadDrawVideo(callBack: AdCallback<TTDrawFeedAd>) {
        //头条id-迷你视频
        var codeId = "BYTEDANCE_DRAW_VIDEO_CODE_ID"
        if(TextUtils.isEmpty(Constant.SdkKey.byte_dance_mini_video)) {
            callBack?.onResult(0,null)
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setAdCount(1).build()
        mTTAdNative?.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(0,null)
            }

            override fun onDrawFeedAdLoad(ads: MutableList<TTDrawFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * Requires both the app id and the bookrack placement id. Every call asks for three more ads,
     * which are appended with no cap on the queue size, and onNoAD is ignored.
     */
    fun loadGdtFeed(){
        val appId = Constant.SdkKey.gdt_app_id
        val feedId = Constant.SdkKey.gdt_bookrack
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(appId)) return
        if (mAdManager == null){
            // The app id and placement id are read only here. If they change later, an already
            // created mAdManager still uses the old values.
            mAdManager = NativeUnifiedAD(AppliContext.get(),appId,feedId, object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                    ads?.forEach { mGdtCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); gdt = it }) }
                }

                override fun onNoAD(error: AdError?) {
                }
            })
        }
        mAdManager?.loadData(3)
    }

    /**
     * Same pop, expiry and refill flow as the other getters, but it returns the gdt field of the
     * NativeUnifiedAD entry.
     */
    fun getGdtFeed(): NativeUnifiedADData?{
        if (mGdtCacheFeed?.size?:0 > 0){
            val entity = mGdtCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mGdtCacheFeed?.clear()
                loadGdtFeed()
                return  null
            }
            mGdtCacheFeed?.removeAt(0)
            loadGdtFeed()
            return entity.gdt
        }else{
            loadGdtFeed()
            return null
        }
    }

    /**
     * Refills mNewsGdtCacheFeed with three ads per call through a lazily created, reused
     * mNewsAdManager.
     */
    fun loadGdtNewsFeed() {
        val appId = Constant.SdkKey.gdt_app_id
        val feedId = Constant.SdkKey.gdt_feed
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(appId)) return
        if (mNewsAdManager == null){
            mNewsAdManager = NativeUnifiedAD(AppliContext.get(),appId,feedId, object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                    ads?.forEach { mNewsGdtCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); gdt = it }) }
                }

                override fun onNoAD(error: AdError?) {
                }
            })
        }
        mNewsAdManager?.loadData(3)
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to mGdtCacheVideoFeed.
     */
    fun getGdtVideoFeed(): NativeUnifiedADData?{
        if (mGdtCacheVideoFeed?.size?:0 > 0){
            val entity = mGdtCacheVideoFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mGdtCacheVideoFeed?.clear()
                loadGdtVideoFeed()
                return  null
            }
            mGdtCacheVideoFeed?.removeAt(0)
            loadGdtVideoFeed()
            return entity.gdt
        }else{
            loadGdtVideoFeed()
            return null
        }
    }

    /**
     * Refills mGdtCacheVideoFeed with three ads per call. It returns early if either the app id or
     * the video feed id is empty.
     */
    fun loadGdtVideoFeed() {
        val appId = Constant.SdkKey.gdt_app_id
        val feedId = Constant.SdkKey.gdt_video_feed
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(appId)) return
        if (mVideoFeedAdManager == null){
            mVideoFeedAdManager = NativeUnifiedAD(AppliContext.get(),appId,feedId, object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                    ads?.forEach { mGdtCacheVideoFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); gdt = it }) }
                }

                override fun onNoAD(error: AdError?) {
                }
            })
        }
        mVideoFeedAdManager?.loadData(3)
    }

    /**
     * Logs the ids before checking them, so a call that returns early for an empty id still shows
     * up in the log.
     */
    fun loadGdtNewsDetailsBigImgFeed() {
        val appId = Constant.SdkKey.gdt_app_id
        val feedId = Constant.SdkKey.gdt_news_content_bigimg
        Log.d("kkkkk","广点通大图:----appid" + appId + "------codeId" + feedId + "---loadGdtNewsDetailsBigImgFeed")
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(appId)) return
        Log.d("kkkkk","广点通大图:-------------loadGdtNewsDetailsBigImgFeed")
        if (mNewsDetailsBigAdManager == null){
            mNewsDetailsBigAdManager = NativeUnifiedAD(AppliContext.get(),appId,feedId, object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                    ads?.forEach { mNewsDetailsGdtBigCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); gdt = it }) }
                }

                override fun onNoAD(error: AdError?) {
                }
            })
        }else{
            // Logged only when the manager already exists, meaning this call reuses it.
            Log.d("kkkkk","广点通大图:-----------dafasdfddddddddddddddddddddddddddddddddddddd")
        }
        mNewsDetailsBigAdManager?.loadData(3)
    }

    /**
     * Refills the three-image details queue. The log line below fires only when the manager is
     * first created.
     */
    fun loadGdtNewsDetailsThreeImgFeed() {
        val appId = Constant.SdkKey.gdt_app_id
        val feedId = Constant.SdkKey.gdt_news_content_3img
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(appId)) return
        if (mNewsDetailsThreeAdManager == null){
            Log.d("dddddd","广点通三图:-------------loadGdtNewsDetailsThreeImgFeed")
            mNewsDetailsThreeAdManager = NativeUnifiedAD(AppliContext.get(),appId,feedId, object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                    ads?.forEach { mNewsDetailsGdtThreeCacheFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); gdt = it }) }
                }

                override fun onNoAD(error: AdError?) {
                }
            })
        }
        mNewsDetailsThreeAdManager?.loadData(3)
    }


    /**
     * Same pop, expiry and refill flow as the other getters, applied to mNewsGdtCacheFeed.
     */
    fun getGdtNewsFeed(): NativeUnifiedADData? {
        if (mNewsGdtCacheFeed?.size?:0 > 0){
            val entity = mNewsGdtCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsGdtCacheFeed?.clear()
                loadGdtNewsFeed()
                return  null
            }
            mNewsGdtCacheFeed?.removeAt(0)
            loadGdtNewsFeed()
            return entity.gdt
        }else{
            loadGdtNewsFeed()
            return null
        }
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to
     * mNewsDetailsGdtBigCacheFeed.
     */
    fun getGdtNewsDetailsBigImgFeed(): NativeUnifiedADData? {
        if (mNewsDetailsGdtBigCacheFeed?.size?:0 > 0){
            val entity = mNewsDetailsGdtBigCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsDetailsGdtBigCacheFeed?.clear()
                loadGdtNewsDetailsBigImgFeed()
                return  null
            }
            mNewsDetailsGdtBigCacheFeed?.removeAt(0)
            loadGdtNewsDetailsBigImgFeed()
            return entity.gdt
        }else{
            loadGdtNewsDetailsBigImgFeed()
            return null
        }
    }

    /**
     * Same pop, expiry and refill flow as the other getters, applied to
     * mNewsDetailsGdtThreeCacheFeed.
     */
    fun getGdtNewsDetailsThreeImgFeed(): NativeUnifiedADData? {
        if (mNewsDetailsGdtThreeCacheFeed?.size?:0 > 0){
            val entity = mNewsDetailsGdtThreeCacheFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mNewsDetailsGdtThreeCacheFeed?.clear()
                loadGdtNewsDetailsThreeImgFeed()
                return  null
            }
            mNewsDetailsGdtThreeCacheFeed?.removeAt(0)
            loadGdtNewsDetailsThreeImgFeed()
            return entity.gdt
        }else{
            loadGdtNewsDetailsThreeImgFeed()
            return null
        }
    }

    /**
     * One-shot date-coins ad that is not cached. The callback receives (-1,null) for an empty id
     * or an error, and (1, first ad) on success.
     */
    fun requestDateCoinsAd(callback: AdCallback<TTFeedAd>) {
        if(TextUtils.isEmpty(Constant.SdkKey.byte_dance_date_coins)) {
            callback?.onResult(-1, null)
            return
        }
        val adSlot = AdSlot.Builder().setCodeId(Constant.SdkKey.byte_dance_date_coins).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callback.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callback.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * One-shot ad for the prize-draw bottom slot, following the same -1 and 1 convention.
     */
    fun getByteDanceLuckyBottomAd(callBack: AdCallback<TTFeedAd>) {
        //头条id-抽奖底部banner
        var codeId = Constant.SdkKey.byte_dance_prize_draw_bottom
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(-1,null)
            return
        }

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * Shares its code id with requestByteDanceNewsDetailsBigImgFeed but asks for one ad and hands
     * it to the callback instead of queueing it.
     */
    fun getByteDanceLuckyDialogAd(callBack: AdCallback<TTFeedAd>) {
        //头条id-抽奖弹窗
        var codeId = Constant.SdkKey.byte_dance_news_content_bigimg
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(-1,null)
            return
        }

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * One-shot sign-in reward ad following the same -1 and 1 convention.
     */
    fun getByteDanceSignDialogAd(callBack: AdCallback<TTFeedAd>) {
        //头条id-签到奖励
        var codeId = Constant.SdkKey.byte_dance_sign
        if(TextUtils.isEmpty(codeId)) {
            callBack?.onResult(-1,null)
            return
        }

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setImageAcceptedSize(228,150).setAdCount(1).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callBack.onResult(-1,null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                callBack.onResult(1,ads?.firstOrNull())
            }
        })
    }

    /**
     * Same pop, expiry and refill flow as the other getters. Each refill can add up to seven
     * entries, so the queue may grow faster than it is drained.
     */
    fun getVideoListByteDanceAd() : TTFeedAd?{
        if (mByteDanceCacheMiniVideoFeed?.size?:0 > 0){
            val entity = mByteDanceCacheMiniVideoFeed?.get(0)
            if (System.currentTimeMillis() - entity!!.time > 2400000){
                //已经失效 重新请求
                mByteDanceCacheMiniVideoFeed?.clear()
                requestVideoListByteDanceAd()
                return  null
            }
            mByteDanceCacheMiniVideoFeed?.removeAt(0)
            requestVideoListByteDanceAd()
            return entity.feed
        }else{
            requestVideoListByteDanceAd()
            return null
        }
    }

    /**
     * Asks for seven ads with a 180x240 express view size and a 360x480 image size, and appends
     * every ad returned. There is no size cap, and errors are dropped.
     */
    fun requestVideoListByteDanceAd(){
        //头条id-小视频列表
        var codeId = Constant.SdkKey.byte_dance_mini_video_list
        if(TextUtils.isEmpty(codeId)) return

        val adSlot = AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(false)
                .setExpressViewAcceptedSize(180f,240f).setImageAcceptedSize(360,480).setAdCount(7).build()
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.forEach { mByteDanceCacheMiniVideoFeed?.add(AdCacheEntity().apply { time = System.currentTimeMillis(); feed = it }) }
            }
        })
    }
}
