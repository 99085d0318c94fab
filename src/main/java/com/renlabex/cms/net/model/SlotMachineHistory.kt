package com.renlabex.cms.net.model

class SlotMachineHistory {
    var coins = 0
    var createdAt: String? = ""
    var resultNum: String? = ""
    var datedate: String? = ""
}
