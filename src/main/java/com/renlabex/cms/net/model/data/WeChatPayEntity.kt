package com.renlabex.cms.net.model.data

class WeChatPayEntity {
    var wakeup: Wakeup? = null

    class Wakeup {
        var appId: String? = ""
        var partnerId: String? = ""
        var prepayId: String? = ""
        var nonceStr: String? = ""
        var timeStamp: String? = ""
        var packageValue: String? = ""
        var sign: String? = ""
        var extData: String? = ""
    }
}
