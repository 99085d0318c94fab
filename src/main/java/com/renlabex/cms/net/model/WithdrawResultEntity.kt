package com.renlabex.cms.net.model

class WithdrawResultEntity {
    var status: String? = ""
    var wdStatus: String? = ""
    var cash: Float? = 0f
    var reason: String? = ""
}
