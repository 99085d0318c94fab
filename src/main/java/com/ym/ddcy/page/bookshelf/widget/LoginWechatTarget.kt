/*
 * Glide target that sizes the WeChat image view from the loaded bitmap, then shows the bitmap.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renlabex.cms.utils.Utils

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
class LoginWechatTarget(private val wechat: ImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val lp = wechat.layoutParams
        // Each pixel dimension is halved and then passed to Utils.dip2px, so a 200-pixel-wide
        // bitmap gives dip2px(100f).
        lp.width = Utils.dip2px(resource.width / 2f)
        lp.height = Utils.dip2px(resource.height / 2f)
        // The params are assigned back so that the view lays out again at its new size.
        wechat.layoutParams = lp
        wechat.setImageBitmap(resource)
    }
}
