/*
 * Drives a prize wheel screen by loading wheel status into the view, requesting a draw, holding
 * the result until the reward dialog is requested, claiming step rewards and loading an ad. The
 * isAniming flag blocks new draws from the request until the draw is refused or fails, or until
 * the reward dialog request finishes. The expected order is prizewinning, then the view's spin,
 * then showDialog, which reads the dialogInfo the draw saved.
 */
package com.ym.ddcy.page.welfare.presenter

import com.ym.ddcy.page.welfare.contract.LuckyAdContract
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.AdClient
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.PrizeDrawEntity
import com.renlabex.cms.net.model.PrizeDrawInfo
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.Utils
import java.util.concurrent.TimeUnit

class LuckyAdPresenter(private val mView: LuckyAdContract.View) : LuckyAdContract.Presenter {

    /**
     * True while a draw is pending or its wheel is spinning; prizewinning returns at once while it
     * is set.
     */
    private var isAniming = false
    /**
     * Last draw response, kept so showDialog can pick between the coin and card dialogs.
     */
    private var dialogInfo: PrizeDrawEntity? = null


    override fun getInfo() {
        // Missing fields fall back to zero or an empty list; a failure leaves the view unchanged.
        ApiClient.getTaskInfoApi().prizeDrawInfo().compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PrizeDrawInfo?>() {
            override fun onSuccess(it: PrizeDrawInfo?) {
                mView?.setTimer(it?.countDownSecond ?: 0)
                mView?.setTipsView(it?.leftAwardNum ?: 0, it?.threeTimesCardNum ?: 0)
                mView?.setProgressView(it?.totalPrizeDrawNum ?: 0, it?.stepPrizeDrawList ?: emptyList())
                mView?.setAutoView(it?.autoTurn ?: 0)
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
            }
        })
    }

    override fun setIsAniming(isAnim: Boolean) {
        isAniming = isAnim
    }

    override fun getIsAnim(): Boolean {
        return isAniming
    }

    /**
     * Does nothing when the user is not logged in or a draw is still running.
     */
    override fun prizewinning() {
        if (!JumpUtils.isLogin()) {
            return
        }
        if (isAniming) {
            return
        }
        EventUtils.onEvent("prize_draw_click")
        isAniming = true
        ApiClient.getTaskInfoApi().prizeDraw().compose(RxSchedulers.observableIO2Main()).debounce(2000, TimeUnit.MILLISECONDS).subscribe(object : BaseObserver<PrizeDrawEntity?>() {
            override fun onSuccess(it: PrizeDrawEntity?) {
                // Status 1 starts the turntable with the prize; any other status shows a toast and
                // clears the flag so the user can try again.
                if (it?.status == 1) {
                    mView?.startTurntable(it.prizeDraw)
                } else {
                    Utils.showToast(AppliContext.get(), "还没有抽奖次数")
                    isAniming = false
                }

                // Saved even when the status is not 1 or the body is null, replacing the previous
                // draw.
                dialogInfo = it
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                isAniming = false
            }
        })

    }


    override fun stepPrizeDraw(stepPrizeDrawId: String, coins: String, limit: String) {
        ApiClient.getTaskInfoApi().stepPrizeDraw(stepPrizeDrawId).compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<Any?>() {

            override fun onSuccess(it: Any?) {
                mView?.showBoxDialog(coins, limit)
                // Reloads the wheel status so the progress view reflects the claimed step.
                getInfo()
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                Utils.showToast(AppliContext.get(), "领取失败")
            }
        })
    }

    override fun showDialog() {
        ApiClient.getNewsInfoApi().storeCoin("", 259).compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<CoinEntity?>() {

            override fun onSuccess(it: CoinEntity?) {
                // With no saved draw nothing is shown and isAniming stays true, so later draws
                // stay blocked.
                if (dialogInfo != null) {
                    var caaLu = dialogInfo != null && dialogInfo?.canClose == 1

                    // prizeDraw 1 shows the coin dialog with the returned coins and the multiple
                    // (default 1); other values show the card dialog.
                    if (dialogInfo?.prizeDraw == 1) {
                        mView?.showDialogCoins(it?.coins ?: 0, dialogInfo?.coinMultiple ?: 1, caaLu, dialogInfo)
                    } else {
                        mView?.showDialogCard(dialogInfo?.coinMultiple ?: 1, dialogInfo)
                    }
                    getInfo()
                    isAniming = false
                }

            }

            // Clears the flag and reloads the status so the wheel is usable again.
            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                Utils.showToast(AppliContext.get(), errorMsg)
                getInfo()
                isAniming = false
            }
        })


    }


    override fun getAds(slotId: String) {
        AdClient.getApiAdInfoApi().getAd(slotId).compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<List<NewsEntity?>?>() {
            override fun onSuccess(result: List<NewsEntity?>?) {
                // Only the first entry is used; an empty or null list, or a failure, passes null
                // for the slot.
                if (result != null && result.size > 0) {
                    val entity = result[0]
                    mView?.setAdView(entity, slotId)
                } else {
                    mView?.setAdView(null, slotId)
                }
            }

            override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                mView?.setAdView(null, slotId)

            }
        })
    }

}
