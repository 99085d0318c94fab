package com.renlabex.cms.net.model

class SlotEntity {
    var resultNumArray: List<Int>? = null
    var cash: Float? = 0f
    var coins: Int? = 0
    var availableCoins: Int? = 0
}
