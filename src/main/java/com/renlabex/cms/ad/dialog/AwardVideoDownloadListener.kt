package com.renlabex.cms.ad.dialog

import com.bytedance.sdk.openadsdk.TTAppDownloadListener

/**
 * Attached to each reward video ad; every download and install event it receives is ignored.
 */
class AwardVideoDownloadListener: TTAppDownloadListener{
    override fun onIdle() {
        //to do nothing
    }

    override fun onDownloadActive(p0: Long, p1: Long, p2: String?, p3: String?) {
        //to do nothing
    }

    override fun onDownloadPaused(p0: Long, p1: Long, p2: String?, p3: String?) {
        //to do nothing
    }

    override fun onDownloadFailed(p0: Long, p1: Long, p2: String?, p3: String?) {
        //to do nothing
    }

    override fun onDownloadFinished(p0: Long, p1: String?, p2: String?) {
        //to do nothing
    }

    override fun onInstalled(p0: String?, p1: String?) {
        //to do nothing
    }

}
