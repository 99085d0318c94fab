package com.ym.ddcy.page.bookshelf.widget.bookview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ym.ddcy.R
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.model.PageText
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * One reader page (layout_book_content): text page (type 0, the first page of a chapter with the
 * chapter title above the text), ad page (type 1) or book cover (type 2).
 */
class BookContentView : FrameLayout {
    /**
     * Tag of the load this view waits for; updateData ignores any other.
     */
    var qTag: Long = 0
    var durChapterIndex = 0
    var chapterAll = 0
    var durPageIndex = -1
    var pageAll = 0

    private val contentLayout: RelativeLayout
    private val chapterName: TextView
    private val pageText: TextView
    private val textLayout: View
    private val title: TextView
    private val contentText: MTextView
    private val adLayout: RelativeLayout
    private val adImg: ImageView
    private val adTitle: TextView
    private val adDesc: TextView
    private val coverLayout: View
    private val coverImg: ImageView
    private val coverName: TextView
    private val coverAuthor: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_content, this)
        contentLayout = findViewById(R.id.content)
        chapterName = findViewById(R.id.id_layout_novel_title_content_chapter_name)
        pageText = findViewById(R.id.id_layout_book_content_page)
        textLayout = findViewById(R.id.id_layout_book_content_text_layout)
        title = findViewById(R.id.id_layout_book_content_title)
        contentText = findViewById(R.id.id_layout_novel_title_content_content)
        adLayout = findViewById(R.id.id_layout_book_content_ad)
        adImg = findViewById(R.id.id_layout_book_content_ad_img)
        adTitle = findViewById(R.id.id_layout_book_content_ad_title)
        adDesc = findViewById(R.id.id_layout_book_content_ad_desc)
        coverLayout = findViewById(R.id.id_layout_book_content_cover)
        coverImg = findViewById(R.id.id_layout_book_content_cover_img)
        coverName = findViewById(R.id.id_layout_book_content_cover_name)
        coverAuthor = findViewById(R.id.id_layout_book_content_cover_author)
        setBg()
        setTextKind()
    }

    fun updateData(tag: Long, chapterIndex: Int, chapterAll: Int, pageIndex: Int, pageAll: Int, data: PageText) {
        if (tag != qTag) return
        durChapterIndex = chapterIndex
        this.chapterAll = chapterAll
        durPageIndex = pageIndex
        this.pageAll = pageAll
        chapterName.text = data.chapterName
        pageText.text = "${data.pageIndex}/${data.pageCount}"
        pageText.visibility = if (data.type == 2) View.GONE else View.VISIBLE
        textLayout.visibility = if (data.type == 0) View.VISIBLE else View.GONE
        adLayout.visibility = if (data.type == 1) View.VISIBLE else View.GONE
        coverLayout.visibility = if (data.type == 2) View.VISIBLE else View.GONE
        when (data.type) {
            0 -> {
                title.text = data.chapterName
                title.visibility = if (data.pageIndex == 1) View.VISIBLE else View.GONE
                contentText.text = data.content
            }
            1 -> {
                adTitle.text = ""
                adDesc.text = ""
                adImg.setImageDrawable(null)
            }
            2 -> {
                coverName.text = data.bookName
                coverAuthor.text = data.author
                Glide.with(AppliContext.get()).load(data.img).into(coverImg)
            }
        }
    }

    /**
     * Fills an ad page with its feed ad, or with the cached Hongtu ad when there is none.
     */
    fun loadAd(data: PageText) {
        val ad = data.ad
        if (ad != null) {
            adTitle.text = ad.title
            adDesc.text = ad.description
            Glide.with(AppliContext.get()).load(ad.imageList?.firstOrNull()?.imageUrl).into(adImg)
            ad.registerViewForInteraction(adLayout, adLayout, object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(p0: View?, p1: TTNativeAd?) {}
                override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {}
                override fun onAdShow(p0: TTNativeAd?) {}
            })
        } else if (data.HTAd != null) {
            adTitle.text = "广告"
            AdDataSupport.hongtuShow()
            adLayout.setOnClickListener { AdDataSupport.hongtuClick() }
        }
    }

    /**
     * Background from ReadBookControl.textDrawableIndex, or the night colours.
     */
    fun setBg() {
        val res = AppliContext.get().resources
        if (SettingPreference.getIsNight()) {
            contentLayout.setBackgroundColor(res.getColor(R.color.color_black))
            contentText.setTextColor(res.getColor(R.color.color_dddddd))
            title.setTextColor(res.getColor(R.color.color_dddddd))
            chapterName.setTextColor(res.getColor(R.color.color_dddddd))
            pageText.setTextColor(res.getColor(R.color.color_dddddd))
            return
        }
        when (ReadBookControl.getInstance().textDrawableIndex) {
            0 -> contentLayout.setBackgroundResource(R.drawable.bg_readbook_yellow)
            2 -> contentLayout.setBackgroundColor(res.getColor(R.color.color_b5c8a8))
            else -> contentLayout.setBackgroundColor(res.getColor(R.color.color_ebdfcd))
        }
        contentText.setTextColor(res.getColor(R.color.color_333333))
        title.setTextColor(res.getColor(R.color.color_222222))
        chapterName.setTextColor(res.getColor(R.color.color_666666))
        pageText.setTextColor(res.getColor(R.color.color_666666))
    }

    /**
     * Text size and line spacing from ReadBookControl, the same values the pages were cut with.
     */
    fun setTextKind() {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(ReadBookControl.getInstance().textSize).toFloat())
        contentText.setLineSpacing(ReadBookControl.getInstance().textExtra.toFloat(), 1f)
    }

    /**
     * Height available to the text of a page, chapter title included.
     */
    fun getContentHeight(): Int = textLayout.height
}
