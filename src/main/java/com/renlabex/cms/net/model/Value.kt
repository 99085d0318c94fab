package com.renlabex.cms.net.model

class Value {
    var key: String? = ""
}
