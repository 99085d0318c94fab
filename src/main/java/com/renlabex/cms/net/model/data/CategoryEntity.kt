package com.renlabex.cms.net.model.data

/**
 * 分类
 */
class CategoryEntity {
    var channel: String? = ""
    var desc: String? = ""
    var iconUrl: String? = ""
}
