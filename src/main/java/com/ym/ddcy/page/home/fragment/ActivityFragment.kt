/*
 * Shows a sign-up and clock-in activity page that loads its state from the server, fills in
 * counters and a single action button, and runs a one-second countdown. Loading starts in lazyLoad
 * and goes through getActivityInfo, whose result picks one of three button states and may start
 * startTimer; when the countdown reaches zero the page fetches again. Joining spans the lifecycle:
 * tapping the join button starts an incentive video and sets isVideo, and the onPause/onResume
 * pair that follows calls joinActivity, which refetches whether it succeeds or fails. Clocking in
 * calls clockIn, which shows a success or failure dialog.
 */
package com.ym.ddcy.page.home.fragment

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.home.activity.ActivityNotesActivity
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.ActivityEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.SettingPreference

class ActivityFragment : BaseFragment() {
    /**
     * Set in onPause and cleared in onResume; together with isVideo it tells onResume that the
     * page is coming back from the video screen.
     */
    private var isPause = false
    /**
     * Remaining countdown seconds, read by getDateStr and decremented once per timer tick.
     */
    var ts: Long = 0
    /**
     * The latest server response, kept so that onResume can pass its match name and clock-in
     * window to joinActivity.
     */
    var data: ActivityEntity? = null
    /**
     * Server template in which "{time}" is replaced by the formatted remaining time on every tick.
     */
    var countdownText = ""
    /**
     * Scratch fields that getDateStr overwrites on each call; nothing else reads them.
     */
    private var hour: Long = 0
    private var minutes: Long = 0
    private var second: Long = 0
    /**
     * Set when the join button launches the video and reset on every onResume, so a join request
     * is sent for at most one resume per tap.
     */
    var isVideo: Boolean = false
    override fun layoutID(): Int {
        return R.layout.fragment_activity
    }

    /**
     * Both the notes button and the my-award button open the same notes screen, and both rule
     * buttons log the same event and open the same rules URL.
     */
    override fun init(view: View) {
        requireView().findViewById<TextView>(R.id.id_fragment_activity_notes_btn)?.setOnClickListener {
            val intent = Intent(context, ActivityNotesActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.id_fragment_activity_back)?.setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.id_fragment_activity_my_award)?.setOnClickListener {
            EventUtils.onEvent("activity_page_rule_click")
            val intent = Intent(context, ActivityNotesActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.id_fragment_activity_rule)?.setOnClickListener {
            EventUtils.onEvent("activity_page_record_click")
            JumpUtils.h5Jump("", Constant.Param.ActivityRulesUrl)
        }
        requireView().findViewById<TextView>(R.id.id_fragment_activity_bottom_rule)?.setOnClickListener {
            EventUtils.onEvent("activity_page_record_click")
            JumpUtils.h5Jump("", Constant.Param.ActivityRulesUrl)
        }
    }

    /**
     * Plays R.anim.dialog_btn_an with a linear interpolator on the join button; a null view is
     * skipped by the safe calls.
     */
    fun btnAn(activity: Activity, v: View?) {
        /**加载动画*/
        val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_btn_an)
        if (animation != null) {
            animation.interpolator = LinearInterpolator()
            /**播放动画*/
            v?.startAnimation(animation) //要添加动画的控件
        } else {
            v?.animation = animation
            v?.startAnimation(animation)
        }
    }

    override fun data() {
        super.data()
        userVisibleHint = true
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // isInitial comes from BaseFragment; the fetch runs only when it is set and the fragment
        // is visible.
        if (isVisible && isInitial) {
            getActivityInfo()
        }
    }

    /**
     * observableIO2Main delivers the result on the main thread, so onSuccess can touch views
     * directly. A failure leaves the page as it was.
     */
    private fun getActivityInfo() {
        ApiClient.homeDataApi.getActivityInfo()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ActivityEntity>() {
                override fun onSuccess(t: ActivityEntity?) {
                    data = t
                    requireView().findViewById<TextView>(R.id.id_fragment_activity_notes_btn)?.text =
                        t?.nextMatchName + "期"
                    requireView().findViewById<TextView>(R.id.id_fragment_activity_total_coins_value)?.text =
                        t?.coinPool
                    requireView().findViewById<TextView>(R.id.id_fragment_activity_total_num)?.text =
                        Html.fromHtml("<font color=\"#FEFF00\">" + t?.nextTakePartNum + "</font>" + "人报名参加")
                    // Three states: joined and able to clock in shows a "clock in now" button;
                    // joined but unable to clock in hides the button and marks the page as signed
                    // up; any other case, including a null response, shows the video sign-up
                    // button. For example, isTakePartInNext = 1 and isCanClockIn = 0 takes the
                    // middle path.
                    if (t != null && t.isTakePartInNext == 1) {
                        if (t.isCanClockIn == 1) {
                            requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)
                                ?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.id_fragment_activity_btn_text)?.text =
                                "立即打卡"
                            requireView().findViewById<TextView>(R.id.id_fragment_activity_btn_desc)?.visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.id_fragment_activity_end_time)?.visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)
                                ?.setOnClickListener {
                                    clockIn(t.nowMatchName ?: "")
                                }
                        } else {
                            // The same button view persists across refetches, so the pulse that
                            // btnAn started while the user was not yet signed up is stopped before
                            // the button is hidden.
                            requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)
                                ?.clearAnimation()
                            requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)
                                ?.visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.id_fragment_activity_total_isjoin)?.text =
                                "已报名"
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_btn_desc)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_btn_desc)?.text =
                            t?.awardText
                        requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_btn_text)?.text =
                            "观看视频 免费报名"
                        btnAn(activity!!, requireView().findViewById(R.id.id_fragment_activity_btn))
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_total_isjoin)?.text =
                            "未报名"
                        requireView().findViewById<LinearLayout>(R.id.id_fragment_activity_btn)
                            ?.setOnClickListener {
                                EventUtils.onEvent("activity_page_enter_click")
                                // The ad close callback does nothing. Joining instead relies on
                                // isVideo, set just below, and on the pause and resume that the
                                // video screen causes.
                                AdDialog.luckIncentiveVideo(
                                    mActivity,
                                    Constant.clock_in_video,
                                    0,
                                    "741",
                                    object : CallbackIncentiveVideo {
                                        override fun adClose() {
                                        }

                                    })
                                isVideo = true
                            }
                    }
                    // This dialog appears on each fetch whose response carries a popup, not only
                    // on the first one.
                    if (t?.popup != null) {
                        CenterDialog.showClockInCoins(activity, t?.popup?.matchName, t?.popup?.coins)
                    }

                    // A null or non-positive value hides the end-time line and does not start a
                    // timer.
                    val countdownSecond: Int = t?.countdownSecond ?: 0
                    if (countdownSecond > 0) {
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_end_time)?.visibility =
                            View.VISIBLE
                        countdownText = t?.countdownText ?: ""
                        // Stores the countdown in ts and starts the timer. With countdownSecond =
                        // 90, the first tick shows 00:01:30.
                        ts = countdownSecond.toLong()
                        startTimer()
                    } else {
                        requireView().findViewById<TextView>(R.id.id_fragment_activity_end_time)?.visibility =
                            View.GONE
                    }
                    // The rule dialog shows only while the preference returns true, and
                    // setIsActivity is called before the dialog opens.
                    if (SettingPreference.getIsActivity()) {
                        SettingPreference.setIsActivity()
                        CenterDialog.showClockInRule(activity, t?.clockInStart ?: "", t?.clockInEnd ?: "", t?.awardCoins?:"")
                    }
                }

                override fun onFailure(e: Throwable?, errorCode: String?, msg: String?) {

                }
            })
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        // Sequence for a join: the tap sets isVideo, the video covers the page and onPause sets
        // isPause, and returning runs this branch. A resume without a tap, or a tap with no pause,
        // sends nothing.
        if (isVideo && isPause) {
            joinActivity(data?.nextMatchName ?: "", data?.clockInStart ?: "", data?.clockInEnd ?: "")
        }
        // Both flags are cleared on every resume so that a later plain resume cannot send a second
        // join.
        isPause = false
        isVideo = false
    }

    /**
     * The arguments only feed the success dialog; the request itself carries none. The refetch on
     * both paths updates the button to its new state.
     */
    private fun joinActivity(name: String, clockInStart: String, clockInEnd: String) {
        ApiClient.homeDataApi.joinActivity()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<CoinEntity>() {
                override fun onSuccess(t: CoinEntity?) {
                    CenterDialog.showActivityJoinSuc(activity, name, clockInStart, clockInEnd, t?.coins)
                    getActivityInfo()
                }

                override fun onFailure(e: Throwable?, errorCode: String?, msg: String?) {
                    getActivityInfo()
                }
            })
    }

    /**
     * Unlike joinActivity, neither outcome refetches, so the button stays as it was after the
     * dialog.
     */
    fun clockIn(name: String) {
        ApiClient.homeDataApi.clockIn()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ActivityEntity>() {
                override fun onSuccess(t: ActivityEntity?) {
                    CenterDialog.showClockInSuc(activity, name, t?.dayNum)
                }

                override fun onFailure(e: Throwable?, errorCode: String?, msg: String?) {
                    CenterDialog.showClockInFail(activity, name)
                }
            })
    }

    /**
     * Cancelling first keeps repeated fetches from stacking several one-second intervals on the
     * shared timer.
     */
    fun startTimer() {
        RxTimerUtil.cancel()
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(t: Long) {
                // The text is drawn before ts is decremented, so the first tick shows the full
                // value. With ts = 3 the ticks show 00:00:03, 00:00:02 and 00:00:01, then the page
                // refetches. RxTimerUtil is shared, so the page does not cancel it when its view
                // goes; the next tick of its own interval does.
                if (view == null) {
                    RxTimerUtil.cancel()
                    return
                }
                // The formatted time is wrapped in a colour tag, and Html.fromHtml renders it
                // highlighted inside the server text.
                val endTxt =
                    countdownText.replace(
                        "{time}",
                        "<font color=\"#FEFF00\">" + getDateStr() + "</font>"
                    )
                requireView().findViewById<TextView>(R.id.id_fragment_activity_end_time)?.text = Html.fromHtml(endTxt)
                ts--
                if (ts == 0L) {
                    RxTimerUtil.cancel()
                    getActivityInfo()
                }
            }
        })
    }

    /**
     * Splits ts into hours, minutes and seconds. For 3725: hour = 1, minutes = (3725 - 3600) / 60
     * = 2 and second = 5, giving "01:02:05". Values under 60 take the short path as 00:00:ss.
     */
    private fun getDateStr(): String {
        val seconds: Long = ts
        if (seconds < 60) {
            hour = 0
            minutes = 0
            second = seconds
        } else {
            hour = seconds / 3600
            minutes = (seconds - hour * 3600) / 60
            second = seconds - hour * 3600 - minutes * 60
        }
        var hourStr = hour.toString()
        var minutesStr = minutes.toString()
        var secondStr = second.toString()
        // Only single-digit parts get a leading zero; hours of 100 or more are shown as they are,
        // so 360000 seconds gives "100:00:00".
        if (hourStr.length == 1) {
            hourStr = "0$hourStr"
        }
        if (minutesStr.length == 1) {
            minutesStr = "0$minutesStr"
        } else {
            if (minutes == 60L) {
                minutes = 0
                minutesStr = "0$minutes"
            }
        }
        if (secondStr.length == 1) {
            secondStr = "0$secondStr"
        } else {
            if (second == 60L) {
                second = 0
                secondStr = "0$second"
            }
        }
        return "$hourStr:$minutesStr:$secondStr"
    }
}
