/*
 * Loads images into an ImageView with Glide, skipping both memory and disk caching. The public
 * display returns early on a null view or context and swaps an empty url for a color resource
 * before delegating. The private overload sends String urls with a gif extension through asGif and
 * everything else through asBitmap with cropping and rounded corners.
 */
package com.renlabex.cms.utils

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renlabex.cms.R

object GlideConfig {

    fun display(context: Context?, url: String, iv: ImageView?) {
        if (iv == null) return
        if (context == null) return

        display(context, if (TextUtils.isEmpty(url)) R.color.color_eeeeee else url, iv, R.color.color_eeeeee, R.color.color_eeeeee)
    }


    private fun display(context: Context?, url: Any, iv: ImageView, holderId: Int, errorId: Int) {
        if (context == null) return

        val requestManager = Glide.with(context)
        // Only String urls can count as GIFs, so a color resource id always takes the bitmap path.
        // Lowercasing makes "a.GIF" match too.
        val isGif = (url is String) && (TextUtils.equals(MimeTypeMap.getFileExtensionFromUrl(url.toString()).toLowerCase(), "gif"))

        val options = RequestOptions().apply {
            skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        if (!isGif) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // image. The radius comes from Utils.dip2px(6).
            requestManager.asBitmap().load(url).apply(options.transforms(CenterCrop(), RoundedCorners(Utils.dip2px(6)))).into(iv)
        } else {
            requestManager.asGif().load(url).apply(options).into(iv)
        }
    }

}
