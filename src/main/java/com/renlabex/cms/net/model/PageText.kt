/*
 * Holds one page of text with its book, chapter and page position, plus room for a feed ad from
 * either of two ad types. Both constructors copy their arguments into the properties. Only the
 * second one sets type, which otherwise stays 0.
 */
package com.renlabex.cms.net.model

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.cbx.cbxlib.ad.NativeInfo

class PageText {
    /**
     * Neither constructor sets ad or HTAd, so both stay null until they are assigned after
     * construction.
     */
    var ad: TTFeedAd? = null
    var HTAd: NativeInfo? = null
    var content: String = ""
    var bookName: String = ""
    /**
     * Both constructors overwrite the -1 defaults for chapterIndex and pageIndex, so -1 is never
     * seen after construction.
     */
    var chapterIndex: Int = -1 //章节下标
    var pageIndex: Int = -1 //页下标
    var chapterName: String = ""
    var chapterNum = 0
    var type = 0
    var pageCount = 0
    var img = ""
    var author = ""

    constructor(content: String, bookName: String, chapterName: String, chapterIndex: Int, pageCount: Int, pageIndex: Int, chapterNum: Int, img: String, author: String) {
        this.content = content
        this.bookName = bookName
        this.chapterName = chapterName
        this.chapterIndex = chapterIndex
        this.pageCount = pageCount
        this.pageIndex = pageIndex
        this.chapterNum = chapterNum
        this.img = img
        this.author = author
    }

    constructor(content: String, bookName: String, chapterName: String, chapterIndex: Int, pageCount: Int, pageIndex: Int, type: Int, chapterNum: Int, img: String, author: String) {
        this.content = content
        this.bookName = bookName
        this.chapterName = chapterName
        this.chapterIndex = chapterIndex
        this.pageCount = pageCount
        this.pageIndex = pageIndex
        this.type = type
        this.chapterNum = chapterNum
        this.img = img
        this.author = author
    }
}
