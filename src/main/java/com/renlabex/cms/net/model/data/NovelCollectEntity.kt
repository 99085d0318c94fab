package com.renlabex.cms.net.model.data

/**
 * 收藏/取消收藏结果: action "1" = now in the bookshelf.
 */
class NovelCollectEntity {
    var action: String? = ""

    override fun toString(): String {
        return "NovelCollectEntity(action=$action)"
    }
}
