package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.ym.ddcy.utils.JumpUtils

/**
 * Cash payment from the pay-book dialog. The order goes to the pay page, which pays through
 * Alipay or WeChat (PayPresenter); nothing is unlocked until that payment is verified.
 */
object ComPay {

    fun premiumPay(
        activity: Activity, username: String, password: String, cardId: String, pageType: Any?, count: String,
        userId: Any?, showPrice: String?, totalFee: String?, bookId: String?, isAuto: Boolean, isRenew: Boolean,
        requestCode: Int
    ) {
        val entity = NovelReqEntity()
        entity.body = cardId
        entity.goodsId = bookId
        entity.pkg = activity.packageName
        entity.orderType = pageType?.toString()
        entity.showPrice = showPrice
        // The caller gives the price in yuan; the pay gateway takes fen.
        entity.totalFee = totalFee?.toBigDecimalOrNull()?.movePointRight(2)?.toInt()?.toString()
        // A negative request code wants no result back.
        if (requestCode < 0) JumpUtils.intentPayPhoneActivity(entity)
        else JumpUtils.intentPayPhoneActivity(activity, requestCode, entity)
    }
}
