package com.renlabex.cms.net.model

import com.renlabex.cms.net.model.data.TabEntity
import java.io.Serializable

class TabListEntity : Serializable {
    var userChannels: MutableList<TabEntity> = ArrayList()
    var optionalChannels: MutableList<TabEntity> = ArrayList()
}
