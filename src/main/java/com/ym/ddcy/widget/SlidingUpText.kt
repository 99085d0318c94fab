/*
 * Shows a "+N" label that rises and fades out. initView inflates the layout, builds one
 * AnimatorSet that every startAnim call reuses, and sets the text colour for the current reading
 * theme. changeBg has to be called again after the night mode or the text theme changes. The set's
 * listener shows the label when the animation starts and hides it when it ends.
 */
package com.ym.ddcy.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.bookview.ReadBookControl
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.CustomAnimatiorListener
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * +10 上浮文本提示.
 */
class SlidingUpText @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mTextView: TextView? = null      // 文本控件

    private var animatorSet: AnimatorSet? = null // 动画

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(AppliContext.get()).inflate(R.layout.layout_siliding_up_text, this)
        mTextView = findViewById(R.id.id_layout_sliding_up_text)
        initAnim()
        changeBg()
    }

    /**
     * 初始化动画.
     */
    private fun initAnim() {
        animatorSet = AnimatorSet()
        // The text rises 14 dp over 1.5 s while the alpha animator below fades it over the same
        // time, so both end together.
        val animator = ObjectAnimator.ofFloat(mTextView, "translationY",
                0f, -Utils.dip2px(14).toFloat())
        animator.setDuration(1500)
        animator.interpolator = AccelerateInterpolator()
        animatorSet?.play(animator)

        ObjectAnimator.ofFloat(mTextView, "alpha", 1f, 0f)
                .apply {
                    duration = 1500
                    interpolator = AccelerateInterpolator()
                    // play(animator) returns a builder for the same rise animator, so with(this)
                    // runs the fade alongside it.
                    animatorSet?.play(animator)?.with(this)
                }

        animatorSet?.addListener(object : CustomAnimatiorListener() {
            override fun onAnimStart(animation: Animator?) {
                mTextView?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator?) {
                super.onAnimationEnd(animator)
                mTextView?.visibility = View.GONE
            }
        })
    }

    /**
     * 切换夜间模式时调用.
     */
    fun changeBg() {
        // 如果黑夜模式
        if (SettingPreference.getIsNight()) {
            mTextView?.setTextColor(AppliContext.get().resources.getColor(R.color.color_dddddd))
        } else {
            // Only theme indices 0, 1 and 2 set a colour; any other index leaves the current
            // colour in place.
            when {
                ReadBookControl.getInstance().textDrawableIndex == 0 -> mTextView?.setTextColor(AppliContext.get().resources.getColor(R.color.color_999999))
                ReadBookControl.getInstance().textDrawableIndex == 1 -> mTextView?.setTextColor(AppliContext.get().resources.getColor(R.color.color_bb8854))
                ReadBookControl.getInstance().textDrawableIndex == 2 -> mTextView?.setTextColor(AppliContext.get().resources.getColor(R.color.color_94c185))
            }
        }
    }

    /**
     * 开始动画.
     */
    fun startAnim(coins: Int) {
        mTextView?.text = "+$coins"
        animatorSet?.start()
    }

}
