package com.renlabex.cms.net.model

class PrizeDrawEntity {
    var status = 0
    var prizeDraw = 0
    var canClose = 0
    var coinMultiple: Int? = 1
    var availableCoins = 0
    var cash = 0f
}
