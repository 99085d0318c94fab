package com.renlabex.cms.net.model

class SlotMachineReEntity {
    var receiveNum: String? = ""
}
