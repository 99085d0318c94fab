/*
 * Shows a floating coin bubble that bobs up and down and can run a minute:second countdown.
 * setData fills it from a BubbleEntity, and setTimerData stores a DailyEntity whose duration
 * startTimer then counts down once a second on the tips line. When the count drops below zero, the
 * timer stops and the listener from setComplateListener receives the stored entity. The countdown
 * runs on the shared RxTimerUtil, which startTimer and setTimerGone cancel.
 */
package com.ym.ddcy.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.model.BubbleEntity
import com.renlabex.cms.net.model.DailyEntity
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.Utils

/**
 * 悬浮金币控件
 */
class CoinsFloatView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // 是否正在计时中
    var isCountdowning = false
    private var mCoinsText: TextView? = null             // 金币文本
    private var mTipsText: TextView? = null              // 提示文本
    var mDailyEntity: DailyEntity? = null          // 计时数据的原始集合
    private var mListener: AdCallback<DailyEntity>? = null      // 回调

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(AppliContext.get()).inflate(R.layout.view_coins_float, this)
        mCoinsText = this.findViewById(R.id.id_view_coins_float_coins)
        mTipsText = this.findViewById(R.id.id_view_coins_float_tips)

        floatAnim(this, 0)
    }

    /**
     * 上浮动画.
     */
    private fun floatAnim(view: View, delay: Int) {
        // Moves the view 12 px above and below its place over 2 seconds and repeats forever;
        // initView starts it once, with no delay.
        val animator = ObjectAnimator.ofFloat(view, "translationY", -12f, 12f, -12f)
        animator.duration = 2000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.INFINITE
        animator.start()
        AnimatorSet().run {
            play(animator)
            startDelay = delay.toLong()
            start()
        }
    }

    /**
     * 设置数据.
     */
    fun setData(data: BubbleEntity) {
        mTipsText?.text = ""
        // Type 3 shows the tips line with the exchange label. Type 1 hides it and shows "?". Any other
        // type shows the coin count.
        if (data.type == 3) {
            mTipsText?.visibility = View.VISIBLE
            mTipsText?.text = "步数兑换"
            mCoinsText?.text = data.coins.toString()
        } else {
            mTipsText?.visibility = View.GONE
            // 1=?  其他=金币
            if (data.type == 1) {
                mCoinsText?.text = "?"
            } else {
                mCoinsText?.text = data.coins.toString()
            }
        }
        visibility = View.VISIBLE
    }

    /**
     * 设置倒计时金币数据.
     * [mTypeStr] 小玩法 类型
     */
    fun setTimerData(mDailyEntity: DailyEntity, mTypeStr: String) {
        this.mDailyEntity = mDailyEntity
        // Example: coins 50 and type "ab" give "50\nab", and the last two characters are drawn at
        // 12 dp converted to pixels. The coin digits plus the newline keep length at least 2, so
        // start is never negative.
        val txt = mDailyEntity.coins.toString() + "\n" + mTypeStr
        val length = txt.length
        val stringSpan = SpannableString(txt) // 获取SpannableString对象
        val start = length - 2
        stringSpan.setSpan(AbsoluteSizeSpan(Utils.dip2px(12)), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mCoinsText?.text = stringSpan
        visibility = View.VISIBLE
    }

    /**
     * 开始倒计时
     */
    fun startTimer() {
        // With no entity the count starts at 0: the tips show 00:00, and the first tick drops
        // below zero and fires the listener.
        var ts = mDailyEntity?.duration ?: 0L
        mTipsText?.visibility = View.VISIBLE
        mTipsText?.text = getDateStr(ts)
        isCountdowning = true
        // Stops any earlier countdown before the new interval begins.
        RxTimerUtil.cancel()
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // ts is captured by the callback, so each tick lowers the same counter. With
                // duration 3 the display goes 00:03, 00:02, 00:01, 00:00, and the fourth tick
                // finishes.
                ts--
                if (ts < 0) {
                    RxTimerUtil.cancel()
                    isCountdowning = false
                    mTipsText?.visibility = View.GONE
                    mListener?.onResult(0, mDailyEntity)
                } else {
                    mTipsText?.text = getDateStr(ts)
                }
            }
        })
    }

    /**
     * 获取日期
     * @param ts 秒数
     */
    fun getDateStr(ts: Long): String {
        val reuslt: String
        var minute = 0L
        var second = ts.toLong()
        // Example: 125 seconds splits into 2 and 5, padded to 02:05. Minutes are not capped, so
        // 6000 seconds gives 100:00.
        if (second >= 60) {
            minute = second / 60
            second %= 60
        }
        Log.d("startTimer", "2-----：" + System.currentTimeMillis())
        var strMin = "$minute"
        var strSecond = "$second"
        if (strMin.length == 1) {
            strMin = "0$strMin"
        }
        if (strSecond.length == 1) {
            strSecond = "0$strSecond"
        } else if (second == 60L) {
            strSecond = "00"
        }
        Log.d("startTimer", "3-----：" + System.currentTimeMillis())
        reuslt = "$strMin:$strSecond"
        return reuslt
    }

    /**
     * 设置背景
     */
    fun setCoinsBgResource(id: Int) {
        mCoinsText?.setBackgroundResource(id)
    }

    fun setCoinsTextColor(color: Int) {
        mCoinsText?.setTextColor(color)
    }

    /**
     * 设置小鸟计时器回调监听.
     */
    fun setComplateListener(mListener: AdCallback<DailyEntity>) {
        this.mListener = mListener
    }

    /**
     * 未登陆时 固定30金币.
     */
    fun setUnLogin() {
        // Sets only the coin text; the tips line and the bubble's own visibility stay as they are.
        mCoinsText?.text = "30"
        mCoinsText?.visibility = View.VISIBLE
    }

    /**
     * 设置 计时器 Gone
     */
    fun setTimerGone() {
        // Stops the countdown without calling the listener.
        RxTimerUtil.cancel()
        isCountdowning = false
        mTipsText?.visibility = View.GONE
    }
}
