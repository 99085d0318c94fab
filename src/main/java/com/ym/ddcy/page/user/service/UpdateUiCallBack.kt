/*
 * Receives StepService's daily step total each time it is published.
 */
package com.ym.ddcy.page.user.service

interface UpdateUiCallBack {
    /**
     * 更新UI步数
     */
    fun updateUi(stepCount: Int)
}
