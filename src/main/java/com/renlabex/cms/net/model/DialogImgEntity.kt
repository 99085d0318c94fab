package com.renlabex.cms.net.model

/**
 * 新用户登录弹窗: url and type are sent back when the award is claimed.
 */
class DialogImgEntity {
    var url: String? = ""
    var type: Int? = 0
}
