package com.renlabex.cms.net.model.data

class AliPayEntity {
    var wakeup: String = "" /*支付宝订单串*/
}
