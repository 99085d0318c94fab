package com.renlabex.cms.net.model

class PreviewWebEntity {
    var nextStepSeconds = 0
    var totalStepSeconds = 0
    var loadingText: String? = ""
    var stopText: String? = ""
    var awardNum = 0
    var awardLimit = 0
}
