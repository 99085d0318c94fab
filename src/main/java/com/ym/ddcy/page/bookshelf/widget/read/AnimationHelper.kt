/*
 * Builds eight slide animations at construction for a reading screen's title bar, option bar,
 * catalogue and settings panels. Subclasses decide what happens when two of them end. Each
 * show/hide pair moves a view by its own full size into or out of place over 200 ms. The subclass
 * reacts through onCatalogueAnimEnd after the catalogue slides in, and through onSettingAnimEnd
 * after the settings panel slides out.
 */
package com.ym.ddcy.page.bookshelf.widget.read

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

abstract class AnimationHelper {

    var showTitleAnim: TranslateAnimation? = null// 标题栏显示动画

    var showOptionAnim: TranslateAnimation? = null// 选项栏显示动画

    var hideTitleAnim: TranslateAnimation? = null// 标题栏隐藏动画

    var hideOptionAnim: TranslateAnimation? = null// 选项栏隐藏动画

    var showCatalogueAnim: TranslateAnimation? = null// 目录栏显示动画

    var hideCatalogueAnim: TranslateAnimation? = null// 目录栏隐藏动画

    var showSettingAnim: TranslateAnimation? = null//设置栏显示动画

    var hideSettingAnim: TranslateAnimation? = null// 设置栏隐藏动画
    /**
     * 动画持续时间
     */
    private val UI_ANIMATION_DELAY = 200

    /**
     * The duration field is declared above this block, so it already holds 200 when initAnim runs;
     * properties initialize in textual order, and moving it below would leave every duration at 0.
     */
    init {
        initAnim()
    }

    /**
     * Offsets are fractions of the animated view's own size: fromY 1 to 0 starts the option bar
     * one bar height below its place and ends in place. The title uses -1 (above), the option and
     * settings panels use 1 (below), and the catalogue uses X -1 (left).
     */
    private fun initAnim() {
        showOptionAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        showTitleAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f)
        showTitleAnim?.duration = UI_ANIMATION_DELAY.toLong()
        showOptionAnim?.duration = UI_ANIMATION_DELAY.toLong()

        hideTitleAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
        hideOptionAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        hideTitleAnim?.duration = UI_ANIMATION_DELAY.toLong()
        hideOptionAnim?.duration = UI_ANIMATION_DELAY.toLong()

        showCatalogueAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        hideCatalogueAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        showCatalogueAnim?.duration = UI_ANIMATION_DELAY.toLong()
        hideCatalogueAnim?.duration = UI_ANIMATION_DELAY.toLong()
        // Listeners fire only while an animation runs, so the subclass is fully constructed before
        // this abstract call.
        showCatalogueAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                onCatalogueAnimEnd()

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })


        showSettingAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        hideSettingAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        // Only the settings panel's hide animation has a listener, so onSettingAnimEnd runs after
        // the panel leaves, never after it appears.
        hideSettingAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                onSettingAnimEnd()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        showSettingAnim?.duration = UI_ANIMATION_DELAY.toLong()
        hideSettingAnim?.duration = UI_ANIMATION_DELAY.toLong()
    }

    abstract fun onCatalogueAnimEnd()

    abstract fun onSettingAnimEnd()

}
