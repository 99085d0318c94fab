package com.renlabex.cms.net.model

class WithdrawEntity {
    var id = 0
    var title: String? = ""
}
