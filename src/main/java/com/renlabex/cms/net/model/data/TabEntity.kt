package com.renlabex.cms.net.model.data

import java.io.Serializable

/**
 * 频道: tabType 0 = channel, otherwise a header row of the channel editor.
 */
class TabEntity : Serializable {
    var id = 0
    var name: String? = ""
    var channel: String? = ""
    var title: String? = ""
    var tabType = 0

    constructor()

    constructor(title: String?) {
        this.title = title
    }

    constructor(name: String?, id: Int, channel: String?, tabType: Int) {
        this.name = name
        this.id = id
        this.channel = channel
        this.tabType = tabType
    }
}
