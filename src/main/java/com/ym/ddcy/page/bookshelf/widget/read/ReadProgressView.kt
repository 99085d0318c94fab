/*
 * Draws a circular reading timer that fills clockwise on each timer tick and requests a coin
 * reward when full. startTimer ticks progress up and a 45-step budget down; reaching maxProgress
 * stops ticking and calls addCoins. The reply resets maxProgress, may hide the view, and reports
 * to the AdCallback set through setAddCoinsListener. Progress is read from SettingPreference in
 * init and written back in destroyDrawingCache, so it carries over to the next instance.
 */
package com.ym.ddcy.page.bookshelf.widget.read

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.bookview.ReadBookControl
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

class ReadProgressView : View {

    private var mPaint: Paint? = null

    /**
     * 当前进度；
     */
    var progress: Int = 0
        private set

    /**
     * 最大进度
     */
    var maxProgress = 30

    private var dp3: Int = 0

    private var dp20: Int = 0

    private var dp1: Int = 0
    /**
     * 计时剩余秒数
     */
    private var time = 45

    /**
     * Ring colour, assigned only in changeBg; it stays 0 if no branch there matches.
     */
    private var textColor: Int = 0

    private var mRectF: RectF? = null

    private var mListener: AdCallback<Int>? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mRectF = RectF()
        mPaint = Paint()
        dp20 = Utils.dip2px(20)
        dp3 = Utils.dip2px(3)
        dp1 = Utils.dip2px(1.5f)
        if (mPaint != null) mPaint?.isAntiAlias = true
        progress = SettingPreference.getUserNovelReadProgress()
        changeBg()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var width = this.width
        var height = this.height
        //控制视图为正方形图形
        if (width != height) {
            width = Math.min(width, height)
            height = width
        }
        if (mPaint == null) return
        drawProgress(canvas, width, height)
    }

    /**
     * 绘制进度圆环
     */
    private fun drawProgress(canvas: Canvas?, width: Int, height: Int) {
        // The rect is inset by dp1 (1.5dp), half the dp3 stroke, because a stroke is centred on
        // its path; this keeps the ring's outer edge inside the square.
        mRectF?.left = dp1.toFloat()
        mRectF?.top = dp1.toFloat()
        mRectF?.right = (width - dp1).toFloat()
        mRectF?.bottom = (height - dp1).toFloat()
        mPaint?.color = textColor
        mPaint?.style = Paint.Style.STROKE
        mPaint?.strokeWidth = dp3.toFloat()
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise by the filled fraction: progress
        // 15 of 30 gives 180 degrees, a half ring.
        canvas?.drawArc(mRectF, -90f, 360 * (progress.toFloat() / maxProgress).toFloat(), false, mPaint)

    }

    /**
     * 模式切换是调用
     */
    fun changeBg() {
        // Night mode takes precedence over the text background; indices other than 0, 1 and 2
        // leave the background and colour unchanged.
        if (SettingPreference.getIsNight()) {
            setBackgroundResource(R.drawable.read_progress_black_bg)
            textColor = AppliContext.get().resources.getColor(R.color.color_dddddd)
        } else {
            val readBookControl = ReadBookControl.getInstance()
            if (readBookControl.textDrawableIndex == 0) {
                setBackgroundResource(R.drawable.read_progress_white_bg)
                textColor = AppliContext.get().resources.getColor(R.color.color_999999)
            } else if (readBookControl.textDrawableIndex == 1) {
                setBackgroundResource(R.drawable.read_progress_yellow_bg)
                textColor = AppliContext.get().resources.getColor(R.color.color_bb8854)
            } else if (readBookControl.textDrawableIndex == 2) {
                setBackgroundResource(R.drawable.read_progress_green_bg)
                textColor = AppliContext.get().resources.getColor(R.color.color_94c185)
            }
        }
        postInvalidate()
    }

    /**
     * 设置进度-不在UI线程中实现
     */
    fun setProgressNotInUiThread(progress: Int) {
        // Clamps only from above: values at or past maxProgress draw a full ring, while lower
        // values, negatives included, pass through unchanged.
        if (progress >= maxProgress) {
            this.progress = maxProgress
        } else {
            this.progress = progress
        }
        postInvalidate()
    }

    /**
     * 重置时间45秒
     */
    fun resetTime() {
        time = 45
    }

    fun startTimer() {
        // A hidden view, for example one whose reply carried isStop 1, never starts ticking.
        if (visibility == View.GONE) return
        RxTimerUtil.cancel()
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            // Example: from 0 with maxProgress 30, the ring fills on tick 30 with time at 15. With
            // maxProgress 60, time reaches 0 on tick 45 and ticking stops at 45 of 60 without
            // calling addCoins.
            override fun doNext(number: Long) {
                progress = progress + 1
                time = time - 1
                if (progress >= maxProgress) {
                    RxTimerUtil.cancel()
                    addCoins()
                }
                setProgressNotInUiThread(progress)
                if (time <= 0) RxTimerUtil.cancel()
            }
        })

    }

    fun setAddCoinsListener(mListener: AdCallback<Int>) {
        this.mListener = mListener
    }

    override fun destroyDrawingCache() {
        //保存当前阅读进度
        SettingPreference.saveUserNovelReadProgress(progress)
        super.destroyDrawingCache()
    }

    private fun addCoins() {
        ApiClient.novelDataApi.addCoins(413L, Utils.md5(System.currentTimeMillis().toString()))
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    // The listener gets result 0 with the coin count (0 if absent), isStop 1 hides
                    // the view, and seconds becomes the new maxProgress, falling back to 30.
                    override fun onSuccess(coinEntity: CoinEntity?) {
                        if (mListener != null) mListener!!.onResult(0, coinEntity?.coins ?: 0)
                        if (coinEntity != null && coinEntity.isStop == 1) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                        }
                        maxProgress = coinEntity?.seconds ?: 30
                    }

                    // Only code "105" shows the server message as a toast; every failure reports
                    // result 1 with 0 coins to a set listener.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        if (TextUtils.equals("105", code)) {
                            Utils.showToast(AppliContext.get(), errorMsg)
                        }
                        if (mListener != null) mListener!!.onResult(1, 0)
                    }
                })
    }

}
