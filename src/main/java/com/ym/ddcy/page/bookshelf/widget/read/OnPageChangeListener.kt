/*
 * Callbacks a reader view raises for chapter moves by index, screen taps and brightness slider
 * changes.
 */
package com.ym.ddcy.page.bookshelf.widget.read

import android.view.View

interface OnPageChangeListener {
    /**
     * 下一章
     */
    fun onNextPage(index:Int)


    /**
     * 上一章
     */
    fun onLastPage(index:Int)

    /**
     * 点击屏幕后，操作的控制内容
     */
    fun onClick(view: View)

    /**
     * 滑动改变亮度
     * progress:进度条
     */
    fun onChangeAppBrightness(progress: Int)

}
