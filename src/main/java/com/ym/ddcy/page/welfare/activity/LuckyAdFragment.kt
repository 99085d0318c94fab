/*
 * Drives a lucky-draw page: the turntable button, an auto-draw switch, four milestone boxes, a
 * countdown and two ad slots are all bound to a LuckyAdContract.Presenter, which calls back
 * through the View methods here. A draw runs prizewinning() → startTurntable → startAnim →
 * animEnd, and its result arrives as showDialogCoins or showDialogCard, which reuse one popup that
 * also requests the "284" ad. When that popup is dismissed or a reward video closes, mHander gets
 * a delayed message, and if the auto switch is checked it starts the next draw, so auto mode loops
 * through draw, dialog and dismiss. init must run first because it fills the per-box lists and
 * builds the popup; onPause and onInvisible drop pending handler messages, and onDestroy destroys
 * any held express ad views.
 */
package com.ym.ddcy.page.welfare.activity

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.welfare.contract.LuckyAdContract
import com.ym.ddcy.page.welfare.presenter.LuckyAdPresenter
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.model.PrizeDrawEntity
import com.renlabex.cms.net.model.PrizeDrawList
import com.renlabex.cms.utils.CenterMenuDialog
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.GlideConfig
import com.renlabex.cms.utils.OnGdtAdListener
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.SdkAdUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import java.util.ArrayList

/**
 * Also implements AdCallback<String> so that CenterDialog.showDialogLuckyBox, which is given this
 * fragment, can report the user's choice back through onResult.
 */
class LuckyAdFragment : LuckyAnimImpl(), LuckyAdContract.View,
        AdCallback<String> {
    /**
     * Created in init; it is null before that, so every call goes through ?. or a null check.
     */
    private var mPresenter: LuckyAdContract.Presenter? = null

    //容器显示
    var dialogCoinsAdLayout: RelativeLayout? = null
    //标题
    var dialogCoinsAdTitleView: TextView? = null
    //图片
    var dialogCoinsAdImgView: ImageView? = null
    //按钮
    var dialogCoinsAdBtnView: TextView? = null
    //Logo
    var dialogCoinsAdLogoView: ImageView? = null
    //点击区域
    var dialogCoinsAdClickLayout: LinearLayout? = null
    //关闭弹窗
    var dialogCoinsCloseView: ImageView? = null
    //时段领取按钮
    var dialogTimeRewardCheck: TextView? = null

    //背景图
    private var dialogCoinsAdBg: ImageView? = null
    //获得金币数值
    private var dialogCoinsView: TextView? = null
    //我的金币数值
    private var dialogCoinsMultipleView: TextView? = null
    //按钮3倍领取
    private var dialogCoinsAdBtnDsView: TextView? = null
    //我的金币Key
    private var dialogCoinsMultipleKey: TextView? = null
    //3倍Key
    private var dialogCoinsMultipleThree: TextView? = null
    //当前进度
    private var progress: Int = 0
    //进度数值View
    private val mProgressValueView: MutableList<TextView> = ArrayList()
    /**
     * The four milestone box icons, in box order 0 to 3; this index matches mProgressValueView,
     * the three drawable lists and mProgressData.
     */
    private val mProgressIconView: MutableList<ImageView> = ArrayList()
    //领取Icon
    private val mProgressIconOpenIconUrl: MutableList<Int> = ArrayList()
    /**
     * Drawables for unopened boxes, in the same blue, purple, yellow, red order as the opened
     * list; setProgressView picks one of the three lists by item status.
     */
    private val mProgressIconUnOpenIconUrl: MutableList<Int> = ArrayList()
    /**
     * Animated GIF drawables shown while a box can be claimed (status 1).
     */
    private val mProgressIconAnimIconUrl: MutableList<Int> = ArrayList()
    //进度数据
    private val mProgressData: MutableList<PrizeDrawList> = ArrayList()
    //弹窗
    var mCoinsDialog: CenterMenuDialog? = null

    /**
     * Countdown number in the popup, shown by showDialogDateText while the close button is hidden.
     */
    var closeDateText: TextView? = null

    //是否暂停
    private var isPause = false

    /**
     * Set true when a reward dialog is shown, and false on dismissal, when a reward video closes,
     * or when the box dialog returns a non-video result.
     */
    private var isKeyEnabled = false

    /**
     * Fills the view and drawable lists in box order before wiring listeners, because initListener
     * and setProgressView index all of them by the same position.
     */
    override fun init(view: View) {
        super.init(view)
        mPresenter = LuckyAdPresenter(this)
        if (mProgressValueView != null) {
            mProgressValueView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_value_1))
        }
        if (mProgressValueView != null) {
            mProgressValueView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_value_2))
        }
        if (mProgressValueView != null) {
            mProgressValueView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_value_3))
        }
        if (mProgressValueView != null) {
            mProgressValueView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_value_4))
        }
        if (mProgressIconView != null) {
            mProgressIconView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_box_1_icon))
        }
        if (mProgressIconView != null) {
            mProgressIconView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_box_2_icon))
        }
        if (mProgressIconView != null) {
            mProgressIconView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_box_3_icon))
        }
        if (mProgressIconView != null) {
            mProgressIconView.add(this.view!!.findViewById(R.id.id_activity_lucky_bottom_progress_box_4_icon))
        }
        if (mProgressIconOpenIconUrl != null) {
            mProgressIconOpenIconUrl.add(R.drawable.lucky_blue_open_icon)
        }
        if (mProgressIconOpenIconUrl != null) {
            mProgressIconOpenIconUrl.add(R.drawable.lucky_purple_open_icon)
        }
        if (mProgressIconOpenIconUrl != null) {
            mProgressIconOpenIconUrl.add(R.drawable.lucky_yellow_open_icon)
        }
        if (mProgressIconOpenIconUrl != null) {
            mProgressIconOpenIconUrl.add(R.drawable.lucky_red_open_icon)
        }
        if (mProgressIconUnOpenIconUrl != null) {
            mProgressIconUnOpenIconUrl.add(R.drawable.lucky_blue_unopen_icon)
        }
        if (mProgressIconUnOpenIconUrl != null) {
            mProgressIconUnOpenIconUrl.add(R.drawable.lucky_purple_unopen_icon)
        }
        if (mProgressIconUnOpenIconUrl != null) {
            mProgressIconUnOpenIconUrl.add(R.drawable.lucky_yellow_unopen_icon)
        }
        if (mProgressIconUnOpenIconUrl != null) {
            mProgressIconUnOpenIconUrl.add(R.drawable.lucky_red_unopen_icon)
        }
        if (mProgressIconAnimIconUrl != null) {
            mProgressIconAnimIconUrl.add(R.drawable.lucky_blue_anim_icon)
        }
        if (mProgressIconAnimIconUrl != null) {
            mProgressIconAnimIconUrl.add(R.drawable.lucky_purple_anim_icon)
        }
        if (mProgressIconAnimIconUrl != null) {
            mProgressIconAnimIconUrl.add(R.drawable.lucky_yellow_anim_icon)
        }
        if (mProgressIconAnimIconUrl != null) {
            mProgressIconAnimIconUrl.add(R.drawable.lucky_red_anim_icon)
        }
        // initDialog must run before any showDialogCoins, showDialogCard or setAdView call, since
        // those write into the popup views it assigns.
        initListener()
        initDialog()
        // The switch stores 1 or 0. While the stored value is 2, setAutoView lets the presenter's
        // value drive the switch; after the user toggles it, presenter values are ignored.
        val switch = this.view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)
        if (switch != null) {
            switch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    SettingPreference.setLuckyAuto(1)
                } else {
                    SettingPreference.setLuckyAuto(0)
                }
            }
        }
        // A manual tap first removes any queued auto-draw message, so a pending handler message
        // cannot start a second draw right after this one.
        val lottery = this.view!!.findViewById<ImageView>(R.id.id_activity_lucky_turntable_btn)
        if (lottery != null) {
            lottery.setOnClickListener {
                if (mHander != null) {
                    mHander!!.removeCallbacksAndMessages(null)
                }
                if (mPresenter != null) {
                    mPresenter!!.prizewinning()
                }
            }
        }
        // The change listener is already registered, so restoring the checked state here writes
        // the same value back into SettingPreference.
        if (SettingPreference.getLuckyAuto() == 1) {
            val s = this.view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)
            s?.isChecked = true
        } else if (SettingPreference.getLuckyAuto() == 0) {
            val s = this.view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)
            s?.isChecked = false
        }

        //页面统计事件
        EventUtils.onEvent("prize_draw_page")

    }


    /**
     * Applies the presenter's auto value only while the stored preference is 2; auto values other
     * than 0 or 1 leave the switch unchanged.
     */
    override fun setAutoView(auto: Int) {
        if (SettingPreference.getLuckyAuto() == 2) {
            if (auto == 1) {
                view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)?.isChecked = true
            } else if (auto == 0) {
                view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)?.isChecked = false
            }
            // Setting isChecked fires the change listener, which stores 1 or 0; writing 2 again
            // keeps the presenter in control of the switch.
            SettingPreference.setLuckyAuto(2)

        }
    }

    /**
     * ts is the remaining seconds read by startTimer and updateTimerView; assigning it before
     * starting makes the first display show the new value.
     */
    override fun setTimer(second: Long) {
        ts = second
        startTimer()
    }

    override fun setTipsView(left: Int, right: Int) {
        val leftView = view!!.findViewById<TextView>(R.id.id_activity_lucky_tips_progress_award_num)
        leftView?.text = "剩余次数：$left" + "次"
        val rightView = view!!.findViewById<TextView>(R.id.id_activity_lucky_tips_progress_award_card_num)
        rightView?.text = "3倍卡数量：$right" + "张"

    }

    /**
     * Stores the draw count and the milestone list, then for each box sets the limit text and
     * picks the icon by status: 0 unopened bitmap, 1 animated GIF, 2 opened bitmap; any other
     * status leaves the icon as it was. finalNUm, a and b only feed the logs. Example: nums=12
     * with limits 5,10,20,30 gives finalNUm 52.5, a going 12 → -7 → 17, and b=20, so the third log
     * prints 17/20*13.125 = 11.15625.
     */
    override fun setProgressView(nums: Int, list: List<PrizeDrawList>) {
        progress = nums
        mProgressData.clear()
        mProgressData.addAll(list)
        var finalNUm = 0.0
        var a = nums
        var b = 0
        // Each index must exist in the four-entry view and drawable lists, so the list is expected
        // to hold at most four items.
        for (index in 0 until list.size) {
            var item = list[index]
            // A null or non-numeric prizeDrawLimit becomes 0, which makes nums >= m hold for that
            // box.
            val m = (item.prizeDrawLimit ?: "0").toIntOrNull() ?: 0
            mProgressValueView[index].text = m.toString()

            if (item.status == 0) {
                Glide.with(this).asBitmap().load(mProgressIconUnOpenIconUrl[index]).into(mProgressIconView[index])
            } else if (item.status == 1) {
                Glide.with(this).asGif().load(mProgressIconAnimIconUrl[index]).into(mProgressIconView[index])
            } else if (item.status == 2) {
                Glide.with(this).asBitmap().load(mProgressIconOpenIconUrl[index]).into(mProgressIconView[index])
            }
            if (nums >= m) {
                finalNUm += 26.25
                a = m - a
            } else if (nums < m && b == 0) {
                b = m
            }
        }
        Log.d("setProgressView", "progress:" + finalNUm)
        Log.d("setProgressView", "limit:" + b)
        Log.d("setProgressView", "a:" + (a.toFloat() / b) * 13.125)
        val progressAction = view!!.findViewById<ProgressBar>(R.id.id_activity_lucky_bottom_progress)
        // The bar receives the raw draw count, not finalNUm; its maximum comes from the layout.
        progressAction?.progress = nums

    }

    /**
     * Draws the current value immediately, cancels the interval from any earlier call, then ticks
     * every 1000 ms. Example: ts=3 displays 3, then 2, 1, 0 on the next three ticks, and the tick
     * after that cancels the interval.
     */
    private fun startTimer() {
        updateTimerView()
        RxTimerUtil.cancel()
        RxTimerUtil.interval(1000) {
            if (ts > 0) {
                ts--
                updateTimerView()
            } else {
                RxTimerUtil.cancel()
            }
        }
    }

    /**
     * getDateStr is expected to return three colon-separated parts (hours, minutes, seconds);
     * timer[2] needs all three to be present.
     */
    private fun updateTimerView() {

        var time = getDateStr()
        val timer = time.split(":")

        val h = view!!.findViewById<TextView>(R.id.id_activity_lucky_ad_hour)
        h?.text = timer[0]
        val m = view!!.findViewById<TextView>(R.id.id_activity_lucky_ad_minutes)
        m?.text = timer[1]
        val s = view!!.findViewById<TextView>(R.id.id_activity_lucky_ad_second)
        s?.text = timer[2]
    }

    /**
     * The prize index from the presenter is passed straight to the inherited turntable animation.
     */
    override fun startTurntable(prizeDrawIndex: Int) {
        startAnim(prizeDrawIndex)
    }

    /**
     * Clears the presenter's animating flag once the turntable stops.
     */
    override fun animEnd() {
        mPresenter?.setIsAniming(false)
    }

    /**
     * Requests page info and the bottom-slot ad; setAdView later receives the result with slot
     * "283".
     */
    override fun data() {
        super.data()
        Log.d("startTimer", "开始请求-----：" + System.currentTimeMillis())
        mPresenter?.getInfo()
        mPresenter?.getAds("283")
    }

    /**
     * Refreshes only the page info, and only when the fragment is visible and initialised; the
     * bottom ad is not requested again.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isVisible && isInitial) {
            mPresenter?.getInfo()
        }
    }

    /**
     * Restarts the countdown only if onPause stopped it while the fragment was visible; ts keeps
     * its remaining value, so the countdown resumes from that value.
     */
    override fun onResume() {
        super.onResume()
        if (isPause) {
            startTimer()
        }
        isPause = false
    }

    /**
     * Drops queued auto-draw messages so a hidden page does not keep drawing.
     */
    override fun onInvisible() {
        super.onInvisible()
        if (mHander != null) {
            mHander!!.removeCallbacksAndMessages(null)
        }

    }

    /**
     * Stops the countdown and pending auto draws. isPause is set only when visible, so a hidden
     * fragment does not restart the timer on resume.
     */
    override fun onPause() {
        super.onPause()
        RxTimerUtil.cancel()
        if (mHander != null) {
            mHander!!.removeCallbacksAndMessages(null)
        }
        if (isVisible) {
            isPause = true
        }
    }

    /**
     * Any message, whatever it contains, triggers the next draw if the auto switch is checked.
     * onDismiss and awardVideoClose send these messages with a 1400 ms delay.
     */
    private val mHander = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //开启自动抽奖时继续抽奖
            val s = view!!.findViewById<Switch>(R.id.id_activity_lucky_auto_btn)
            if (s != null && s!!.isChecked()) {
                if (mPresenter != null) {
                    mPresenter!!.prizewinning()
                }
            }
        }
    }

    override fun showDialog() {
        mPresenter?.showDialog()
    }

    /**
     * Resets the shared popup to the coin layout first, because showDialogCard hides the balance
     * fields and swaps the buttons. Example: coins=50, coinMultiple=3 shows "恭喜获得50*3金币";
     * coinMultiple=1 shows "恭喜获得50金币". A null dialogInfo makes the template print "null≈null元".
     */
    override fun showDialogCoins(coins: Int, coinMultiple: Int, cancel: Boolean, dialogInfo: PrizeDrawEntity?) {
        dialogCoinsMultipleKey?.text = "我的金币："
        dialogCoinsMultipleThree?.visibility = View.GONE
        dialogCoinsMultipleKey?.visibility = View.VISIBLE
        dialogCoinsMultipleView?.visibility = View.VISIBLE
        dialogCoinsAdBtnDsView?.visibility = View.GONE
        dialogCoinsAdBtnView?.visibility = View.VISIBLE

        dialogCoinsMultipleView?.text = "${dialogInfo?.availableCoins}≈${dialogInfo?.cash}元"
        if (coinMultiple > 1) {
            dialogCoinsView?.text = "恭喜获得${coins.toString()}*${coinMultiple}金币"
        } else {
            dialogCoinsView?.text = "恭喜获得${coins}金币"
        }

        // With cancel false the close button stays hidden, so the popup closes only through the ad
        // button listeners that setAdView sets or through an ad click.
        if (cancel) {
            showDialogDateText()
        } else {
            dialogCoinsCloseView?.visibility = View.GONE
        }

        if (dialogCoinsAdBg != null) Glide.with(this).asGif().load(R.drawable.dialog_ad_bg).into(dialogCoinsAdBg!!)
        // Requests the dialog ad before showing the popup; setAdView then fills
        // dialogCoinsAdLayout and sets the dismiss handler on the button.
        mPresenter?.getAds("284")
        isKeyEnabled = true
        mCoinsDialog?.showAtLocation(mActivity.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Counts down on closeDateText and then reveals the close button. Example: 3 at 0 ms, 2 at 1
     * s, 1 at 2 s, and at 3 s count is 0, so the else branch hides the text and shows the close
     * button. count is captured by the runnable and lowered on the UI thread.
     */
    fun showDialogDateText() {

        var count = 3
         val runback = object : Runnable {
            override fun run() {
                if (count > 0) {
                    closeDateText?.visibility = View.VISIBLE;
                    dialogCoinsCloseView?.visibility = View.GONE
                    mActivity.runOnUiThread(Runnable {
                        closeDateText?.setText(count.toString())
                        count--
                        closeDateText?.postDelayed(this, 1000)
                    });

                } else {
                    closeDateText?.removeCallbacks(this)
                    dialogCoinsCloseView?.visibility = View.VISIBLE;
                    closeDateText?.visibility = View.GONE

                }
            }
        }
        closeDateText?.postDelayed(runback, 0)

    }

    /**
     * Shows the triple-card version of the popup with no close button; the ds button is the way
     * out, and it opens the reward video before dismissing. Its click listener is registered again
     * on each call, replacing the previous one.
     */
    override fun showDialogCard(coinMultiple: Int, dialogInfo: PrizeDrawEntity?) {
        isKeyEnabled = true
        dialogCoinsView?.text = "恭喜您获得三倍卡"

        dialogCoinsMultipleThree?.visibility = View.VISIBLE
        dialogCoinsMultipleKey?.visibility = View.GONE
        dialogCoinsMultipleView?.visibility = View.GONE
        dialogCoinsCloseView?.visibility = View.GONE

        dialogCoinsAdBtnDsView?.visibility = View.VISIBLE
        dialogCoinsAdBtnView?.visibility = View.GONE

        if (dialogCoinsAdBg != null) Glide.with(this).asGif().load(R.drawable.dialog_ad_bg).into(dialogCoinsAdBg!!)
        mPresenter?.getAds("284")
        isKeyEnabled = true
        mCoinsDialog?.showAtLocation(mActivity.window.decorView, Gravity.CENTER, 0, 0)

        dialogCoinsAdBtnDsView?.setOnClickListener {
            toAwardVideoPage()
            mCoinsDialog?.dismiss()
        }

    }

    /**
     * All four boxes share one rule for their own index: no data yet returns early, status 1
     * claims through stepPrizeDraw, status 0 shows how many draws remain, status 2 shows it was
     * already claimed. Example: limit "20" and progress 12 show "还差8次".
     */
    private fun initListener() {
        val layout1 = view!!.findViewById<LinearLayout>(R.id.id_activity_lucky_bottom_progress_box_1)
        layout1?.setOnClickListener {
            val item = mProgressData.getOrNull(0) ?: return@setOnClickListener
            if (item.status == 1) {
                if (mPresenter != null) {
                    mPresenter!!.stepPrizeDraw(item.id, item.coins, item.prizeDrawLimit)
                }
            } else if (item.status == 0) {
                Utils.showToast(AppliContext.get(), "还差" + ((item.prizeDrawLimit?.toIntOrNull() ?: 0) - progress).toString() + "次")

            } else if (item.status == 2) {
                Utils.showToast(AppliContext.get(), "已领取")
            }

        }
        val layout2 = view!!.findViewById<LinearLayout>(R.id.id_activity_lucky_bottom_progress_box_2)
        layout2?.setOnClickListener {
            val item = mProgressData.getOrNull(1) ?: return@setOnClickListener
            if (item.status == 1) {
                if (mPresenter != null) {
                    mPresenter!!.stepPrizeDraw(item.id, item.coins, item.prizeDrawLimit)
                }
            } else if (item.status == 0) {
                Utils.showToast(AppliContext.get(), "还差" + ((item.prizeDrawLimit?.toIntOrNull() ?: 0) - progress).toString() + "次")

            } else if (item.status == 2) {
                Utils.showToast(AppliContext.get(), "已领取")
            }
        }
        val layout3 = view!!.findViewById<LinearLayout>(R.id.id_activity_lucky_bottom_progress_box_3)
        layout3?.setOnClickListener {
            val item = mProgressData.getOrNull(2) ?: return@setOnClickListener
            if (item.status == 1) {
                if (mPresenter != null) {
                    mPresenter!!.stepPrizeDraw(item.id, item.coins, item.prizeDrawLimit)
                }
            } else if (item.status == 0) {
                Utils.showToast(AppliContext.get(), "还差" + ((item.prizeDrawLimit?.toIntOrNull() ?: 0) - progress).toString() + "次")

            } else if (item.status == 2) {
                Utils.showToast(AppliContext.get(), "已领取")
            }
        }
        val progressBox4 = view!!.findViewById<LinearLayout>(R.id.id_activity_lucky_bottom_progress_box_4)
        progressBox4?.setOnClickListener {
            val item = mProgressData.getOrNull(3) ?: return@setOnClickListener
            if (item.status == 1) {
                if (mPresenter != null) {
                    mPresenter!!.stepPrizeDraw(item.id, item.coins, item.prizeDrawLimit)
                }
            } else if (item.status == 0) {
                Utils.showToast(AppliContext.get(), "还差" + ((item.prizeDrawLimit?.toIntOrNull() ?: 0) - progress).toString() + "次")
            } else if (item.status == 2) {
                Utils.showToast(AppliContext.get(), "已领取")
            }
        }

    }

    /**
     * coins must be an integer string, or toInt throws; this fragment is passed as the callback,
     * so the choice comes back through onResult.
     */
    override fun showBoxDialog(coins: String, limit: String) {
        CenterDialog.showDialogLuckyBox(mActivity, coins.toInt(), 0, limit, this)
    }

    /**
     * A result whose text contains "观看视频" opens the reward video; any other result, including
     * null, only clears isKeyEnabled.
     */
    override fun onResult(code: Int, result: String?) {
        if (result != null && result.contains("观看视频")) {
            toAwardVideoPage()
        } else {
            isKeyEnabled = false
        }

    }

    /**
     * Queues the auto-draw check 1400 ms after the video closes, so auto mode continues after a
     * video reward.
     */
    override fun awardVideoClose() {
        isKeyEnabled = false
        mHander.sendMessageDelayed(android.os.Message(), 1400)
    }

    /**
     * Inflates the popup once; the view references kept here are reused and reconfigured on every
     * show.
     */
    private fun initDialog() {
        val popView = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_coins, null)
        dialogCoinsView = popView.findViewById(R.id.id_dialog_lucky_coins_value)
        dialogCoinsMultipleView = popView.findViewById(R.id.id_dialog_lucky_coins_multiple_value)
        dialogCoinsCloseView = popView.findViewById(R.id.id_activity_lucky_coins_close)
        dialogCoinsAdTitleView = popView.findViewById(R.id.id_activity_lucky_coins_ad_title)
        dialogCoinsAdImgView = popView.findViewById(R.id.id_activity_lucky_coins_ad_img)
        dialogCoinsAdLayout = popView.findViewById(R.id.id_activity_lucky_coins_ad_layout)
        dialogCoinsAdBtnView = popView.findViewById(R.id.id_dialog_lucky_coins_btn)
        dialogCoinsAdBtnDsView = popView.findViewById(R.id.id_dialog_lucky_coins_ds_btn)
        dialogCoinsAdLogoView = popView.findViewById(R.id.id_activity_lucky_coins_ad_logo)
        dialogCoinsAdClickLayout = popView.findViewById(R.id.id_activity_lucky_coins_ad_click_layout)
        dialogCoinsAdBg = popView.findViewById(R.id.id_activity_lucky_coins_ad_img_bg)
        dialogCoinsMultipleKey = popView.findViewById(R.id.id_dialog_lucky_coins_multiple_key)
        dialogCoinsMultipleThree = popView.findViewById(R.id.id_dialog_lucky_coins_multiple_value_three)

        dialogTimeRewardCheck = popView.findViewById(R.id.id_dialog_time_reward_check_btn)
        closeDateText = popView.findViewById(R.id.id_dialog_date_coins_text)

        val layout = popView.findViewById<RelativeLayout>(R.id.id_dialog_lucky_layout)
        //消费点击事件
        layout?.setOnClickListener {

        }
        // CenterMenuDialog is configured through PopupWindow setters: full-screen size, clipping
        // disabled, and the background colour below.
        mCoinsDialog = CenterMenuDialog(mActivity, popView)
        mCoinsDialog?.setClippingEnabled(false)

        //设置弹出窗体的宽高
        mCoinsDialog?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mCoinsDialog?.height = ViewGroup.LayoutParams.MATCH_PARENT

        //设置背景
        val dw = ColorDrawable(-0x50000000)
        mCoinsDialog?.setBackgroundDrawable(dw)


        dialogCoinsCloseView?.setOnClickListener {
            mCoinsDialog?.dismiss()
        }

        // Outside taps do not dismiss, so the popup closes only through the close button, the ad
        // buttons or ad clicks.
        mCoinsDialog?.isOutsideTouchable = false
        //设置弹窗消失事件
        mCoinsDialog?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            // Every dismissal path ends here: ad views are hidden and the image is cleared so the
            // next show starts without the old ad, and a delayed message lets auto mode start the
            // next draw.
            override fun onDismiss() {
                dialogCoinsAdLayout?.visibility = View.GONE
                dialogCoinsAdClickLayout?.visibility = View.GONE
                dialogCoinsAdImgView?.setImageDrawable(null)
                mHander.sendMessageDelayed(android.os.Message(), 1400)
                isKeyEnabled = false
            }
        })

        // Starting state until showDialogDateText runs: countdown text visible, close button
        // hidden.
        dialogCoinsCloseView?.visibility = View.GONE
        closeDateText?.visibility = View.VISIBLE
    }


    /**
     * Slot "283" fills the bottom ad area on the page; slot "284" fills the reward popup. In each
     * slot, data.sid selects TYPE_FEED_AD or TYPE_GDT_AD. For "283", null data still makes the
     * layout visible but loads nothing.
     */
    override fun setAdView(data: NewsEntity?, slotId: String) {
        if (TextUtils.equals("283", slotId)) {
            val bottom = view!!.findViewById<RelativeLayout>(R.id.id_activity_lucky_ad_layout)
            bottom?.visibility = View.VISIBLE

            if (data != null && data.sid == NewsEntity.TYPE_FEED_AD) {
                initByteDance(data)
            } else if (data != null && data.sid == NewsEntity.TYPE_GDT_AD) {
                // Requests one express ad. The first returned view replaces the layout's children,
                // and the impression is reported on success rather than in onAdExposure.
                SdkAdUtils.requestLuckAdBottomAd(1, object : OnGdtAdListener {
                    override fun onSuc(view: MutableList<NativeExpressADView>?) {
                        if (view != null && view.size > 0) {
                            mAdView = view[0]
                            // Clearing the layout first keeps repeated loads from stacking ad
                            // views.
                            this@LuckyAdFragment.view!!.findViewById<RelativeLayout>(R.id.id_activity_lucky_ad_layout)?.removeAllViews()
                            this@LuckyAdFragment.view!!.findViewById<RelativeLayout>(R.id.id_activity_lucky_ad_layout)?.addView(mAdView)
                            mAdView?.render()
                            AdUpload.onAdImpression(data)
                        }
                    }

                    override fun onError() {
                    }

                    override fun onAdClick() {
                        AdUpload.onAdClick(data)
                    }

                    override fun onAdExposure() {
                    }
                })
            }
        } else if (TextUtils.equals("284", slotId)) {
            if (data != null && data.sid == NewsEntity.TYPE_FEED_AD) {
                // The feed dialog ad shows its title, logo and first image. Five views are
                // registered as both click and creative views, and a click dismisses the popup
                // before the click is reported. A null result leaves only a dismiss handler on the
                // button.
                AdDataSupport.getByteDanceLuckyDialogAd(object : AdCallback<TTFeedAd> {
                    override fun onResult(code: Int, result: TTFeedAd?) {
                        if (result != null) {
                            dialogCoinsAdLayout?.visibility = View.VISIBLE;
                            dialogCoinsAdClickLayout?.visibility = View.VISIBLE;
                            dialogCoinsAdTitleView?.setText(result.getTitle())
                            if (dialogCoinsAdLogoView != null) {
                                Glide.with(AppliContext.get()).load(result.getAdLogo()).into(dialogCoinsAdLogoView!!)
                            }
                            if (dialogCoinsAdImgView != null) {
                                // The image list is expected to contain at least one entry.
                                val mImg = result.getImageList().get(0) as TTImage
                                GlideConfig.display(mActivity, mImg.getImageUrl(), dialogCoinsAdImgView!!)
                            }
                            val btnViews = java.util.ArrayList<View>()
                            // These !! calls rely on initDialog having assigned every popup view.
                            btnViews.add(dialogCoinsAdBtnView!!);
                            btnViews.add(dialogCoinsAdTitleView!!);
                            btnViews.add(dialogCoinsAdLogoView!!);
                            btnViews.add(dialogCoinsAdImgView!!);
                            btnViews.add(dialogTimeRewardCheck!!);
                            result.registerViewForInteraction(dialogCoinsAdLayout!!, btnViews, btnViews, object : TTNativeAd.AdInteractionListener {
                                override fun onAdClicked(view: View, ad: TTNativeAd) {
                                    if (mCoinsDialog != null) {
                                        mCoinsDialog!!.dismiss()
                                    }
                                    AdUpload.onAdClick(data)
                                }

                                override fun onAdShow(ad: TTNativeAd) {
                                    Log.d("AdUpload", "onAdShow")
                                    AdUpload.onAdImpression(data)
                                }

                                override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                                    if (mCoinsDialog != null) {
                                        mCoinsDialog!!.dismiss()
                                    }
                                    AdUpload.onAdClick(data)
                                }
                            })
                        } else {
                            dialogCoinsAdBtnView?.setOnClickListener {
                                if (mCoinsDialog != null) {
                                    mCoinsDialog!!.dismiss()
                                }
                            }
                        }

                    }
                })
            } else if (data != null && data.sid == NewsEntity.TYPE_GDT_AD) {
                SdkAdUtils.requestLuckAdDialogAd(1, object : OnGdtAdListener {
                    override fun onSuc(view: MutableList<NativeExpressADView>?) {
                        if (view != null && view.size > 0) {
                            // Destroys the previous dialog express view before replacing it, so
                            // only the current one is held.
                            if (mDialogAdView != null) {
                                mDialogAdView!!.destroy()
                            }
                            dialogCoinsAdLayout?.removeAllViews()
                            dialogCoinsAdLayout?.visibility = View.VISIBLE
                            mDialogAdView = view[0]
                            dialogCoinsAdLayout?.addView(mDialogAdView)
                            mDialogAdView!!.render()
                            AdUpload.onAdImpression(data)
                            // The button is given a dismiss handler only once an ad has loaded;
                            // onError sets the same handler so the popup can still close.
                            dialogCoinsAdBtnView?.setOnClickListener {
                                if (mCoinsDialog != null) {
                                    mCoinsDialog!!.dismiss()
                                }
                            }
                        }

                    }

                    override fun onError() {
                        dialogCoinsAdBtnView?.setOnClickListener {
                            if (mCoinsDialog != null) {
                                mCoinsDialog!!.dismiss()
                            }
                        }
                    }

                    override fun onAdClick() {
                        AdUpload.onAdClick(data)
                    }

                    override fun onAdExposure() {
                    }
                })
            } else {
                // Any other or null data for slot "284" still gives the button a way to close the
                // popup.
                dialogCoinsAdBtnView?.setOnClickListener {
                    if (mCoinsDialog != null) {
                        mCoinsDialog!!.dismiss()
                    }
                }
            }
        }


    }

    /**
     * Bottom-slot express ad, held so onDestroy can destroy it.
     */
    private var mAdView: NativeExpressADView? = null
    /**
     * Dialog express ad, replaced on each load and destroyed in onDestroy.
     */
    var mDialogAdView: NativeExpressADView? = null


    /**
     * Loads the bottom feed ad into the page's own title, logo and image views, and registers
     * those three views on the click layout. Clicks and impressions are reported with the same
     * NewsEntity that selected this path.
     */
    private fun initByteDance(data: NewsEntity) {


        AdDataSupport.getByteDanceLuckyBottomAd(object : AdCallback<TTFeedAd> {
            override fun onResult(code: Int, result: TTFeedAd?) {
                if (result != null) {
                    view!!.findViewById<TextView>(R.id.id_activity_lucky_bottom_ad_title)?.setText(result.getTitle())
                    Glide.with(AppliContext.get()).load(result.getAdLogo()).into(view!!.findViewById<ImageView>(R.id.id_activity_lucky_bottom_ad_logo))
                    // As in the dialog slot, the first image of the ad is expected to exist.
                    val mImg = result.getImageList().get(0) as TTImage
                    GlideConfig.display(mActivity, mImg.getImageUrl(), view!!.findViewById<ImageView>(R.id.id_activity_lucky_bottom_ad_img))
                    val btnViews: MutableList<View> = ArrayList<View>()
                    btnViews.add(view!!.findViewById<TextView>(R.id.id_activity_lucky_bottom_ad_title));
                    btnViews.add(view!!.findViewById<ImageView>(R.id.id_activity_lucky_bottom_ad_logo));
                    btnViews.add(view!!.findViewById<ImageView>(R.id.id_activity_lucky_bottom_ad_img));
                    result.registerViewForInteraction(view!!.findViewById<LinearLayout>(R.id.id_activity_lucky_bottom_ad_click_layout), btnViews, btnViews, object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View, ad: TTNativeAd) {
                            AdUpload.onAdClick(data)
                        }

                        override fun onAdShow(ad: TTNativeAd) {
                            Log.d("AdUpload", "onAdShow")
                            AdUpload.onAdImpression(data)
                        }

                        override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                            AdUpload.onAdClick(data)
                        }
                    })

                }

            }
        })

    }

    /**
     * Destroys whichever express ad views were loaded; either may still be null if its slot never
     * returned an ad of that type.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        if (mDialogAdView != null) {
            mDialogAdView!!.destroy()
        }
    }
}
