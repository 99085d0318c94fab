package com.renlabex.cms.net.model.data

/**
 * 小说目录
 */
class NovelCatalogEntity {
    var content: ArrayList<Content>? = null

    class Content {
        var bookId: String? = ""
        var chapterIndex: Int? = null
        var chapterName: String? = ""
        private var isCollected: Int? = 0

        fun isCollected() = isCollected
    }
}
