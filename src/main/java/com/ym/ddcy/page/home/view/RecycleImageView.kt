package com.ym.ddcy.page.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * ImageView of the news rows: loads a url with Glide, centre-cropped.
 */
class RecycleImageView : ImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The placeholder colour shows until the image arrives; radius is in px.
     */
    fun setLoadImageUrl(url: String?, placeholderColorRes: Int, radius: Int) {
        val options = if (radius > 0) RequestOptions().transforms(CenterCrop(), RoundedCorners(radius)) else RequestOptions().centerCrop()
        Glide.with(context).load(url).apply(options.placeholder(placeholderColorRes)).into(this)
    }

    fun setLoadImageUrl(url: String?, isCircle: Boolean) {
        val options = if (isCircle) RequestOptions().circleCrop() else RequestOptions().centerCrop()
        Glide.with(context).load(url).apply(options).into(this)
    }
}
