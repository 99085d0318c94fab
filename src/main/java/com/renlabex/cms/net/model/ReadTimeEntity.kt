package com.renlabex.cms.net.model

class ReadTimeEntity {
    var total: Int? = 0
}
