package com.renlabex.cms.net.model

class AwardEntity {
    var awardNum = 0
    var awardLimit = 0
}
