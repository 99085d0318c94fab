package com.renlabex.cms.net.model.data

import java.io.Serializable

/**
 * 支付下单参数
 */
class NovelReqEntity : Serializable {
    var body: String? = ""      /*商品描述*/
    var subject: String? = ""   /*商品名称*/
    var goodsId: String? = ""
    var pkg: String? = ""
    var orderType: String? = ""
    var showPrice: String? = ""
    var totalFee: String? = ""
    var payType = 0
}
