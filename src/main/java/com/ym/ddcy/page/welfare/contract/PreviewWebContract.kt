/*
 * Declares the view and presenter for a timed web preview that earns coins. The presenter runs the
 * timer, coin requests and URL lookup. The view exposes its progress bar, including getProgress,
 * so the current value can be read back.
 */
package com.ym.ddcy.page.welfare.contract

class PreviewWebContract {
    interface View{
        /**
         * 增加金币成功
         */
        fun addCoinsSuc(coins : Int)

        /**
         * 增加进度
         */
        fun addProgress()

        /**
         * 获取进度
         */
        fun getProgress() : Int

        /**
         * 设置文字
         */
        fun setProgressText(str:String)
        /**
         * 设置提示文字及颜色
         */
        fun setProgressTips(str: String,colorId : Int)
        /**
         * 设置进度条最大值
         */
        fun setMaxProgress(maxProgress : Int)
    }
    interface Presenter{
        /**
         * 开始计时
         */
        fun startTime()

        /**
         * 获取当前状态
         */
        fun getStatus() :Int

        /**
         * 增加金币
         */
        fun addCoins(adverSn : String)

        /**
         * 查询url信息
         */
        fun queryUrlInfo (url : String)
    }
}
