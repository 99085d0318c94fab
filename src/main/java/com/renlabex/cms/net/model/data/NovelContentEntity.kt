package com.renlabex.cms.net.model.data

/**
 * 小说章节内容
 */
class NovelContentEntity {
    var bookName: String = ""
    var author: String = ""
    var iconUrl: String = ""
    var chapterName: String = ""
    var chapterIndex: Int = 0
    var chapterNum: Int = 0
    var content: String? = ""
    var adStatus: Boolean = false
}
