package com.renlabex.cms.net.model

/**
 * 早起打卡活动
 */
class ActivityEntity {
    var nextMatchName: String? = ""
    var nowMatchName: String? = ""
    var coinPool: String? = ""
    var nextTakePartNum: String? = ""
    var isTakePartInNext = 0
    var isCanClockIn = 0
    var awardText: String? = ""
    var popup: Popup? = null
    var countdownSecond: Int? = 0
    var countdownText: String? = ""
    var clockInStart: String? = ""
    var clockInEnd: String? = ""
    var awardCoins: String? = ""
    var dayNum: Int? = 0

    class Popup {
        var matchName: String? = ""
        var coins: String? = ""
    }
}
