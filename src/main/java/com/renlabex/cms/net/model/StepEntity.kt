package com.renlabex.cms.net.model

class StepEntity {
    var todayStep: Int? = 0
    var nextStepCount: Int? = 0
    var forcePlayVideo: Int? = 1
    var forcePlayVideoDesc: String? = ""
    var description: String? = ""
    var desc: String? = ""
    var stepRules: List<Int>? = null
}
