/*
 * Declares the daily-task exchange: the presenter loads the list, performs a task and adds coins
 * by id. The view gets the whole list, one updated task, or the id with its returned coin data.
 */
package com.ym.ddcy.page.user.contract

import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DailyEntity

/**
 * 本地任务
 */
class NativeTaskContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 获取日常任务列表
         */
        fun requestDailyList()

        fun addCoins(id: String)

        fun doDaily(entity: DailyEntity?)
    }

    /**
     * View
     */
    interface View {

        /**
         * 获取成功后,将数据回显并显示
         */
        fun updataDailyList(list: List<DailyEntity>)

        fun updataDaily(entity: DailyEntity)

        /**
         * 添加金币成功后更新数据：添加金币时所用的id , 返回的金币数据
         */
        fun addCoinsSuc(id: String, entity: CoinEntity)
    }
}
