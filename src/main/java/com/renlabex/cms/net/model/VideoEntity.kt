/*
 * Describes one video item with playback, size, tracking and status fields, and may carry a
 * TTFeedAd. The class is declared Serializable. Info groups VideoUrl entries into a bitrate list,
 * but neither nested class is a field of VideoEntity.
 */
package com.renlabex.cms.net.model

import com.bytedance.sdk.openadsdk.TTFeedAd

import java.io.Serializable

class VideoEntity : Serializable {
    var rowKey: String? = ""
    var title: String? = ""
    var video_h: Long = 0
    var video_w: Long = 0
    var duration = 0
    var publish_date: String? = ""
    var description: String? = ""
    var type = 0
    var images: List<String>? = null
    var source: String? = ""
    var like_count: String? = ""
    var create_time: String? = ""
    var update_time: String? = ""
    var like_tracking: List<String>? = null
    var pk: String? = ""
    /**
     * likeCount is a non-null String kept apart from the nullable like_count, and the two fields
     * are independent.
     */
    var likeCount = ""
    var imp_tracking: List<String>? = null
    var clk_tracking: List<String>? = null
    var pks: String? = ""
    var log_id: String? = ""
    var retcode: String? = ""
    var retmsg: String? = ""
    var logid: String? = ""
    var isShow = false
    var playUrl: String? = ""
    var feedAd: TTFeedAd? = null

    class VideoUrl {
        var code: String? = ""
        var size: String? = ""
        var uri: String? = ""
        var name: String? = ""
    }

    class Info {
        var bitrates: List<VideoUrl>? = null
    }
}
