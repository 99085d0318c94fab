package com.renlabex.cms.net.model

class ExitEntity {
    var fex_switch = 0
}
