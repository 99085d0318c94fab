package com.renlabex.cms.net.model

class SlotMachineInfoEntity {
    var availableNum = 0
    var status: Int? = 0
    var countdownSecond: Int? = 0
    var totalNum: Int? = 0
    var nextAwardNum = 0
    var chestList: List<Entity>? = null

    class Entity {
        var id: String? = ""
        var coins = 0
        var status = 0
        var targetNum: Int? = 0
    }
}
