package com.renlabex.cms.utils

import android.app.Activity
import com.renlabex.cms.net.model.ShareEntity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

object UmengShareUtils {

    /**
     * Shares the link to the platform share_media names: 1 QQ, 2 WeChat, 3 WeChat moments,
     * 4 QZone.
     */
    fun toShare(activity: Activity?, share: ShareEntity, listener: UMShareListener?) {
        activity ?: return
        val media = when (share.getShare_media()) {
            1 -> SHARE_MEDIA.QQ
            3 -> SHARE_MEDIA.WEIXIN_CIRCLE
            4 -> SHARE_MEDIA.QZONE
            else -> SHARE_MEDIA.WEIXIN
        }
        val web = UMWeb(share.url)
        web.setTitle(share.title)
        web.setDescription(share.text)
        web.setThumb(UMImage(activity, share.image))
        ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share()
    }
}
