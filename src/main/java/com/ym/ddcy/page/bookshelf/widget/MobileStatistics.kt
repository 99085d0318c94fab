package com.ym.ddcy.page.bookshelf.widget

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.umeng.analytics.MobclickAgent

/**
 * Counts app events through the analytics SDK.
 */
object MobileStatistics {

    fun event(name: String) {
        MobclickAgent.onEvent(AppliContext.get(), name)
    }

    /**
     * A pay button tap: the pay way and the page it was tapped on.
     */
    fun onEventSDKPay(payWay: Int, page: Int) {
        MobclickAgent.onEvent(AppliContext.get(), "sdk_pay", "$payWay-$page")
    }

    /**
     * An ad position was shown; the ad is told apart by its slot id.
     */
    fun onEventAdPosition(position: String, data: NewsEntity) {
        MobclickAgent.onEvent(AppliContext.get(), "ad_position_$position", "${data.slot_id}")
    }

    fun onEventAdPositionClick(position: String, action: String, data: NewsEntity) {
        MobclickAgent.onEvent(AppliContext.get(), "ad_position_${position}_$action", "${data.slot_id}")
    }
}
