package com.renlabex.cms.net.model

class HistoryList {
    var matchName: String? = ""
    var coinPool: String? = ""
    var awardCoins: String? = ""
    var totalClockInNum: String? = ""
    var clockInStatus = 0
}
