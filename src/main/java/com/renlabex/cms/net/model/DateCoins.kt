package com.renlabex.cms.net.model

class DateCoins {
    var desc: String? = ""
    var status = 0
    var left_seconds: Long? = 0
}
