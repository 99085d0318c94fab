package com.renlabex.cms.net.model.data

class PayVerifyEntity {
    var status: String? = ""
    var payStatus: String = ""
}
