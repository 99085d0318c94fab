package com.ym.ddcy.page.bookshelf.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.model.data.NovelEntity
import com.ym.ddcy.utils.NIntentUtils

/**
 * Paged banner: one image per entry, turning every 3 s while visible; a tap opens the entry
 * through NIntentUtils.bannerViewIntent.
 */
class BannerView(context: Context, name: String) : ViewPager(context) {
    private var list: List<NovelEntity> = emptyList()
    private var visible = true
    private val turn = object : Runnable {
        override fun run() {
            if (visible && list.size > 1) currentItem = (currentItem + 1) % list.size
            postDelayed(this, 3000)
        }
    }

    init {
        tag = name
    }

    /**
     * Shows data starting at position.
     */
    fun setBannerData(data: List<NovelEntity>?, position: Int) {
        list = data ?: emptyList()
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = list.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = list[position]
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(AppliContext.get()).load(item.images?.firstOrNull()).into(image)
                image.setOnClickListener { NIntentUtils.bannerViewIntent(container.context, item) }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        if (position in list.indices) currentItem = position
    }

    /**
     * The banner turns only while visible.
     */
    fun isVisible(isVisible: Boolean?) {
        visible = isVisible ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(turn, 3000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }
}
