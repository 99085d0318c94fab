package com.renlabex.cms.net.model

class PrizeDrawList {
    var id: String = ""
    var coins: String = ""
    var prizeDrawLimit: String = ""
    var status = 0
}
