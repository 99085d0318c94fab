/*
 * Pairs a presenter that fetches channels and progress with a view that takes channels as a tab
 * list or a TabListEntity, plus an AwardEntity.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.AwardEntity
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity

class NewsContract {
    interface Presenter {
        fun getChannel()

        fun getProgress()
    }

    interface View {
        fun updateChannel(data: List<TabEntity>)
        fun updateListChannel(data: TabListEntity)
        fun updateProgress(data: AwardEntity)
    }
}
