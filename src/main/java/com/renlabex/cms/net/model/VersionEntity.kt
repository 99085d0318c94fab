package com.renlabex.cms.net.model

/**
 * 版本更新: force 1 = the update cannot be skipped.
 */
class VersionEntity {
    var versionCode = 0
    var versionName: String? = ""
    var desc: String? = ""
    var force = 0
    var url: String? = ""
}
