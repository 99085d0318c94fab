/*
 * Requests native express ads from the com.qq.e ad SDK for four app slots: a date coins panel, the
 * lucky draw page bottom, the prize result dialog and the sign-in dialog. Each request method
 * first checks that Constant.SdkKey holds both the app id and its slot id, and reports onError if
 * either is missing. Otherwise it builds a full-width, auto-height NativeExpressAD, stores it in
 * that slot's own field and calls loadAD. The SDK callbacks are mapped onto OnGdtAdListener: a
 * loaded list goes to onSuc, exposure to onAdExposure, a click to onAdClick and no fill to
 * onError, while all other callbacks are dropped. destroyAd releases a single view that a caller
 * received.
 */
package com.renlabex.cms.utils

import android.text.TextUtils
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant

/**
 * Keeps the NativeExpressAD of each ad slot's latest request. Each valid request builds a new one
 * with that caller's listener.
 */
object SdkAdUtils {

    /*---------------------------广点通广告start--------------------------*/
    //签到弹窗广告
    private var mNativeSignDialogExpressAD : NativeExpressAD ?= null
    //原生模板广告拉取
    private var mNativeExpressAD : NativeExpressAD?= null
    //积分信息广告
    private var mNativeDateCoinsExpressAD : NativeExpressAD ?= null
    //抽奖底部广告
    private var mNativeLuckyAdBottomExpressAD : NativeExpressAD?=null
    //抽奖页处中奖弹窗广告
    private var mNativeLuckyAdDialogExpressAD : NativeExpressAD?=null
    /**
     * count is passed unchanged to loadAD, so requestDateCoinsAd(3, l) with both ids set builds
     * one instance and asks it for 3 ads, and any list the SDK returns then reaches l.onSuc. If
     * listener is null, every result is silently dropped.
     */
    fun requestDateCoinsAd(count: Int,listener :OnGdtAdListener?){
        // TextUtils.isEmpty is true for null or zero length. On this path no instance is built, so
        // mNativeDateCoinsExpressAD keeps whatever an earlier request stored.
        if (TextUtils.isEmpty(Constant.SdkKey.gdt_app_id) || TextUtils.isEmpty(Constant.SdkKey.gdt_date_coins)){
            // This is the same callback that onNoAD uses, so a caller cannot tell a missing
            // configuration from an empty fill.
            listener?.onError()
            return
        }
        // The listener is captured when the instance is built, so each request builds its own.
        run {
            // The field is overwritten before loading, so it only ever points at the instance of
            // the most recent valid request for this slot.
            mNativeDateCoinsExpressAD = NativeExpressAD(AppliContext.get(), ADSize(ADSize.FULL_WIDTH,
                    ADSize.AUTO_HEIGHT), Constant.SdkKey.gdt_app_id, Constant.SdkKey.gdt_date_coins, object : NativeExpressAD.NativeExpressADListener{
                // The list is handed over as received and may be null or empty, so the listener
                // has to handle both cases.
                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    listener?.onSuc(adList)
                }

                // Render success and render failure are not forwarded to the listener.
                override fun onRenderSuccess(adView: NativeExpressADView?) {
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    listener?.onAdExposure()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    listener?.onAdClick()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                }

                // adError is discarded, so the listener gets no error code or message.
                override fun onNoAD(adError: AdError?) {
                    listener?.onError()
                }

                override fun onADOpenOverlay(adView: NativeExpressADView?) {
                }

                override fun onADCloseOverlay(adView: NativeExpressADView?) {
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }

                // Close events are not forwarded, so the listener cannot learn from here that a
                // view was closed.
                override fun onADClosed(adView: NativeExpressADView?) {
                }

            })

        }
        // Each load that completes reports to this call's listener.
        mNativeDateCoinsExpressAD?.loadAD(count)
    }
    /**
     * Same flow as requestDateCoinsAd, using the bottom slot of the lucky draw page and its own
     * instance.
     */
    fun requestLuckAdBottomAd(count: Int,listener :OnGdtAdListener?){
        // If the app id or gdt_prize_draw_bottom is missing, the request ends with onError and
        // mNativeLuckyAdBottomExpressAD is left unchanged.
        if (TextUtils.isEmpty(Constant.SdkKey.gdt_app_id) || TextUtils.isEmpty(Constant.SdkKey.gdt_prize_draw_bottom)){
            listener?.onError()
            return
        }
        run {
            // Only this slot's field is replaced, so a pending date coins request keeps its own
            // instance.
            mNativeLuckyAdBottomExpressAD = NativeExpressAD(AppliContext.get(), ADSize(ADSize.FULL_WIDTH,
                    ADSize.AUTO_HEIGHT), Constant.SdkKey.gdt_app_id, Constant.SdkKey.gdt_prize_draw_bottom, object : NativeExpressAD.NativeExpressADListener{
                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    listener?.onSuc(adList)
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    listener?.onAdExposure()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    listener?.onAdClick()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                }

                override fun onNoAD(adError: AdError?) {
                    listener?.onError()
                }

                override fun onADOpenOverlay(adView: NativeExpressADView?) {
                }

                override fun onADCloseOverlay(adView: NativeExpressADView?) {
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                }

            })

        }
        // This runs only after the assignment above, so it loads the instance just built with this
        // caller's listener.
        mNativeLuckyAdBottomExpressAD?.loadAD(count)
    }
    /**
     * Same flow as requestDateCoinsAd, using the prize result dialog slot and its own instance.
     */
    fun requestLuckAdDialogAd(count: Int,listener :OnGdtAdListener?){
        // This check uses gdt_prize_draw_result, not the bottom slot id, so the two lucky draw
        // slots can be configured independently.
        if (TextUtils.isEmpty(Constant.SdkKey.gdt_app_id) || TextUtils.isEmpty(Constant.SdkKey.gdt_prize_draw_result)){
            listener?.onError()
            return
        }
        run {
            // Calling this twice in a row replaces the first instance in the field with the
            // second.
            mNativeLuckyAdDialogExpressAD = NativeExpressAD(AppliContext.get(), ADSize(ADSize.FULL_WIDTH,
                    ADSize.AUTO_HEIGHT), Constant.SdkKey.gdt_app_id, Constant.SdkKey.gdt_prize_draw_result, object : NativeExpressAD.NativeExpressADListener{
                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    listener?.onSuc(adList)
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    listener?.onAdExposure()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    listener?.onAdClick()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                }

                override fun onNoAD(adError: AdError?) {
                    listener?.onError()
                }

                override fun onADOpenOverlay(adView: NativeExpressADView?) {
                }

                override fun onADCloseOverlay(adView: NativeExpressADView?) {
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                }

            })

        }
        // The requested count goes unchanged to this slot's newest instance.
        mNativeLuckyAdDialogExpressAD?.loadAD(count)
    }
    ////签到弹窗广告
    fun requestSignDialogAd(count: Int,listener :OnGdtAdListener?){
        // Same flow as requestDateCoinsAd, using the sign-in dialog slot and its own instance.
        if(TextUtils.isEmpty(Constant.SdkKey.gdt_app_id) || TextUtils.isEmpty(Constant.SdkKey.gdt_sign)){
            // A missing gdt_sign ends the request here and leaves mNativeSignDialogExpressAD
            // unchanged.
            listener?.onError()
            return
        }
        run {
            // The other slot fields stay untouched, so requests for different slots do not
            // overwrite each other.
            mNativeSignDialogExpressAD = NativeExpressAD(AppliContext.get(), ADSize(ADSize.FULL_WIDTH,
                    ADSize.AUTO_HEIGHT), Constant.SdkKey.gdt_app_id, Constant.SdkKey.gdt_sign, object : NativeExpressAD.NativeExpressADListener{
                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    listener?.onSuc(adList)
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    listener?.onAdExposure()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    listener?.onAdClick()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                }

                override fun onNoAD(adError: AdError?) {
                    listener?.onError()
                }

                override fun onADOpenOverlay(adView: NativeExpressADView?) {
                }

                override fun onADCloseOverlay(adView: NativeExpressADView?) {
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                }

            })

        }
        // This loads the instance just stored for the sign-in slot.
        mNativeSignDialogExpressAD?.loadAD(count)
    }
    /**
     * This acts only on the given view and never clears a slot field. A null argument does
     * nothing.
     */
    fun destroyAd(adView: NativeExpressADView?) {
        adView?.destroy()
    }
    /*---------------------------广点通广告end--------------------------*/
}
