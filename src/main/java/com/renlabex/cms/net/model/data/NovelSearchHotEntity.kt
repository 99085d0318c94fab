package com.renlabex.cms.net.model.data

class NovelSearchHotEntity {
    var hots: List<String> = ArrayList()
}
