package com.renlabex.cms.net.model

class ClockInHistoryEntity {
    var maxCoins: String? = ""
    var earliest: String? = ""
    var takePartInNum: String? = ""
    var historyList: List<HistoryList>? = null
}
