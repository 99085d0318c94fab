/*
 * MVP contract for the web reading screen: reward, task, user-info and collection-removal requests
 * each have a success and a failure callback. Only the reward and removal successes carry a
 * result, and the task and user-info callbacks pass nothing.
 */
package com.ym.ddcy.page.bookshelf.contract

import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelRewardEntity

class NovelWebConract {
    interface View {

        fun callbackSuc(result: NovelRewardEntity?)

        fun callbackFail()

        fun callbackTaskSuc()

        fun callbackTaskFail()

        fun updataUserInfoSuc()
        fun updataUserInfoFaild()

        fun getCollectDeleteDataSuc(result: NovelCollectEntity?)

        fun getCollectDeleteDataFail()
    }

    interface Presenter {

        fun requstRewards(imei: String?, pkg: String?, playTime: Int?)

        fun requstTask(time: String?, url: String?)

        fun requestCollectDeleteData(novelIds: String?)

        fun requestUserInfo()
    }
}
