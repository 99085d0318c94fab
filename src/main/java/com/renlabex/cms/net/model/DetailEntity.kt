package com.renlabex.cms.net.model

class DetailEntity {
    var isReaded = 0
    var adurl: String? = ""
    var opentype = 0
    var sid = 0
    var type = 0
    var slot_id: String? = ""
    var delay = 0
    var read_second: Long = 0
    var showAwardSwitch = 0
}
