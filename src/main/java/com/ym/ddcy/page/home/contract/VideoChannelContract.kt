/*
 * Pairs a presenter that fetches video channels with a view that takes them as a list of TabEntity
 * or as a TabListEntity.
 */
package com.ym.ddcy.page.home.contract

import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.TabEntity

class VideoChannelContract {
    interface Presenter {
        fun getChannel()

    }

    interface View {
        fun updateChannel(data: List<TabEntity>)
        fun updateListChannel(data: TabListEntity)

    }
}
