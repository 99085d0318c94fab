/*
 * Carries one ad event report as a Serializable object. The constructor fills every field: type
 * takes one of the FEED to SPLASH codes, and event takes one of the SHOW to DEEPCLICK names from
 * the companion.
 */
package com.renlabex.cms.ad.upload.model

import java.io.Serializable

class ReportAd : Serializable {
    var event: String = ""
    var slot_id: String = ""
    var sid: String = ""
    var ts: String = ""
    var type: Int = 0

    constructor(event: String, slot_id: String, sid: String, type: Int, st: String) {
        this.event = event
        this.slot_id = slot_id
        this.sid = sid
        this.type = type
        // The constructor's st argument is stored in ts.
        this.ts = st
    }

    companion object {
        val FEED = 2
        val CARD = 3
        val BANNER = 5
        val SPLASH = 6

        val SHOW = "show"
        val CLICK = "click"
        val ADSHARE = "adShare"
        val DOWNLOAD = "download"
        val INSTALL = "install"
        val DEEPCLICK = "deep_click"
    }
}
