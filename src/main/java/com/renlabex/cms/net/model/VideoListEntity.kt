/*
 * Holds a nullable list of VideoEntity items along with status and message strings, each of which
 * defaults to empty.
 */
package com.renlabex.cms.net.model

class VideoListEntity {
    var last_pg: String? = ""
    var data: List<VideoEntity>? = null
    var retcode: String? = ""
    var retmsg: String? = ""
    var logid: String? = ""
    var code: String? = ""
    var msg: String? = ""
}
