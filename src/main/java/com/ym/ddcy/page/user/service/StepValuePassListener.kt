package com.ym.ddcy.page.user.service

/**
 * 利用回调更新步数数据
 *
 */
interface StepValuePassListener {
    /**
     * 步数改变时调用此方法更新
     *
     * @param steps 获取到新的步数
     */
    fun stepChanged(steps: Int)
}
