package com.renlabex.cms.net.model

class PrizeDrawInfo {
    var countDownSecond: Long? = 0
    var leftAwardNum: Int? = 0
    var threeTimesCardNum: Int? = 0
    var totalPrizeDrawNum: Int? = 0
    var autoTurn: Int? = 0
    var stepPrizeDrawList: List<PrizeDrawList>? = null
}
