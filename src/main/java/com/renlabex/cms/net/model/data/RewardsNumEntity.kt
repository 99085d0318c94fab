package com.renlabex.cms.net.model.data

class RewardsNumEntity {
    var countCoins: String = ""
}
