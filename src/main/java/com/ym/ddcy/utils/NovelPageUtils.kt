/*
 * Splits a novel chapter's text into screen-sized pages and keeps one running list of pages across
 * every chapter it is given. setData or updateData stores the chapter's details and passes its
 * content to paging, which splits it into paragraphs for addLineText; that method measures glyph
 * widths to wrap lines and flushes a page into data once the line budget is reached. Finished
 * chapter pages are appended to mTotalData, which the getters read. Ad pages are inserted unless
 * setIsShowAd(true) was called, and setHeight must come before paging because line counts derive
 * from pHeight.
 */
package com.ym.ddcy.utils

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.bookview.ReadBookControl
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.model.PageText
import com.renlabex.cms.net.model.data.NovelContentEntity
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.Utils

/**
 * Instances come only from create(); construction reads the text settings and builds the measuring
 * TextView.
 */
class NovelPageUtils private constructor() {
    /**
     * pageIndex counts every page made for the current chapter, whether text, ad or cover; adIndex
     * counts ads, so pageIndex - adIndex is the number of text pages.
     */
    private var pageIndex: Int = 0
    private var adIndex: Int = 0
    private var mTextSize: Int = 0
    private var mTextLine: Int = 0
    private var pNum: Int = 0
    private var pHeight: Int = 0
    private var textWidth: Float = 0.toFloat()
    private var lineNum: Int = 0
    /**
     * Usable line width in pixels: screen width less 36dp.
     */
    private var pWidth: Int = PhoneUtils.getScreenWidth(AppliContext.get()) - Utils.dip2px(36)
    private var total_page: Int = 0
    private var current_page: Int = 0
    private var chapterName: String = ""
    private var chapterIndex: Int = 0
    private var chapterNum: Int = 0
    private var bookName: String = ""
    private var bookImage: String = ""
    private var author: String = ""
    /**
     * data holds the pages of the chapter being paged; mTotalData accumulates all chapters;
     * mCacheData keeps the raw chapters so changeTextSize can re-page them.
     */
    private var data: MutableList<PageText> = arrayListOf()
    private val mTotalData: MutableList<PageText> = arrayListOf()
    private var mCacheData: MutableList<NovelContentEntity> = arrayListOf()
    private var isShowAd: Boolean=false
    /**
     * Only supplies paint metrics and line spacing to getLineCount.
     */
    private var mTextView: TextView? = null

    init {
        setTextMode()
        createView()
    }

    private fun setTextMode() {
        //字体和行距的设置取自 ReadBookControl
        mTextSize = Utils.dip2px(ReadBookControl.getInstance().textSize)
        mTextLine = ReadBookControl.getInstance().textExtra
    }

    //文字分页模块
    private fun paging(result: String?) {
        // content must be non-null or !! throws; each newline-separated piece is one paragraph.
        val contents = result!!.split("\n")
        val sb = StringBuffer()
        val paint = Paint()
        lineNum = 0
        textWidth = 0f
        // The first page's line budget uses 60dp less height; after each flush it returns to the
        // full pHeight.
        pNum = getLineCount(pHeight - Utils.dip2px(60))
        for (content in contents) {
            // Blank paragraphs are dropped; kept ones get a marker prefix that becomes the
            // R.string.four_font text when a page is built.
            if (!TextUtils.isEmpty(content.trim())) {
                addLineText("缩进$content", paint, sb)
                paint.reset()
            }
        }
        // Text left after the last full page becomes a shorter final page.
        val listData = sb.toString().replace("缩进", AppliContext.get().getString(R.string.four_font))
        if (!TextUtils.isEmpty(listData.trim())) {
            if (!TextUtils.equals("\n", listData.trim())) {
                data.add(newNovelData(listData))
                // pageIndex - adIndex equals the text page count, a multiple of 4 after text pages
                // 4, 8, 12, so an ad follows every fourth text page. Trace: page 4 gives 4-0, the
                // ad makes pageIndex 5 and adIndex 1, and page 9 gives 9-1=8.
                if (!isShowAd && (pageIndex - adIndex) % 4 == 0) {
                    data.add(newAdNovelData())
                    AdDataSupport.requestByteDanceContentAd()
                    adIndex++
                }
                pNum = getLineCount(pHeight)
                sb.delete(0, sb.toString().length)
            }
        }
        // Ends each chapter with an ad page unless the last page already is one (type 1).
        if (!isShowAd&& data.isNotEmpty() && data.last().type !=1){
            data.add(newAdNovelData())
            AdDataSupport.requestByteDanceContentAd()
            adIndex++
        }
        // Only chapter 1 gets a cover page (type 2), placed first; it also bumps pageIndex so the
        // count includes it.
        if (chapterIndex == 1) {
            data.add(0, PageText("封面类型", bookName, chapterName, chapterIndex, pageIndex, ++pageIndex, 2, chapterNum, bookImage, author))
        }
        // Each page records the chapter's final page count before joining the running list.
        for (novelData in data) {
            novelData.pageCount = pageIndex
            mTotalData.add(novelData)
        }
        total_page = mTotalData.size
    }

    private fun addLineText(textData: String, paint: Paint, sb: StringBuffer) {
        val textLength = textData.length
        val widths = FloatArray(textLength)
        paint.textSize = mTextSize.toFloat()
        paint.getTextWidths(textData, widths)
        for (j in 0 until textLength) {
            textWidth += widths[j]
            // The overflowing character starts the next line: its width becomes the new textWidth
            // and it is appended after the newline.
            if (textWidth > pWidth) {
                lineNum++
                sb.append("\n")
                textWidth = 0f
                textWidth = widths[j]
                // Budget reached mid-paragraph: the buffer becomes a page and the overflowing
                // character opens the next page's buffer.
                if (lineNum >= pNum) {
                    lineNum = 0
                    val listData = sb.toString().replace("缩进", AppliContext.get().getString(R.string.four_font))
                    if (!TextUtils.isEmpty(listData.trim())) {
                        if (!TextUtils.equals("\n", listData.trim())) {
                            data.add(newNovelData(listData))
                            //請求廣告數據
                            if (!isShowAd && (pageIndex - adIndex) % 4 == 0) {
                                data.add(newAdNovelData())
                                AdDataSupport.requestByteDanceContentAd()
                                adIndex++
                            }
                            pNum = getLineCount(pHeight)
                            sb.delete(0, sb.toString().length)
                            sb.append(textData[j])
                        }
                    }
                } else {
                    sb.append(textData[j])
                }
            } else {
                sb.append(textData[j])
            }
        }
        // A paragraph end counts as a line, so a full page may also be flushed here.
        sb.append("\n")
        textWidth = 0f
        lineNum++
        if (lineNum >= pNum) {
            lineNum = 0
            val listData = sb.toString().replace("缩进", AppliContext.get().getString(R.string.four_font))
            if (!TextUtils.isEmpty(listData.trim())) {
                if (!TextUtils.equals("\n", listData.trim())) {
                    data.add(newNovelData(listData))
                    //請求廣告數據
                    if (!isShowAd && (pageIndex - adIndex) % 4 == 0) {
                        data.add(newAdNovelData())
                        AdDataSupport.requestByteDanceContentAd()
                        adIndex++
                    }
                    pNum = getLineCount(pHeight)
                    sb.delete(0, sb.toString().length)
                }
            }
        }
    }

    /**
     * Re-reads the font settings and re-pages every cached chapter in insertion order, rebuilding
     * mTotalData; the callback always receives 0, 0.
     */
    fun changeTextSize(callBack: AdCallback<Int>) {
        setTextMode()
        mTotalData.clear()
        for (novelContentEntity in mCacheData) {
            updateData(novelContentEntity)
        }
        callBack.onResult(0, 0)
    }

    fun setHeight(pHeight: Int): NovelPageUtils {
        this.pHeight = pHeight
        return this
    }

    fun setIsShowAd(isShowAd: Boolean): NovelPageUtils {
        this.isShowAd = isShowAd
        return this
    }

    fun setData(result: NovelContentEntity): NovelPageUtils {
        // A chapter whose index matches the one last paged is ignored and not cached again.
        if (result.chapterIndex == chapterIndex)
            return this
        mCacheData.add(result)
        updateData(result)
        return this
    }

    fun updateData(result: NovelContentEntity) {
        data.clear()
        chapterName = result.chapterName
        chapterIndex = result.chapterIndex
        chapterNum = result.chapterNum
        bookName = result.bookName
        bookImage = result.iconUrl
        author = result.author
        pageIndex = 0
        adIndex = 0
        // The TextView needs the current size and spacing before paging, since getLineCount reads
        // its paint and lineSpacingExtra.
        mTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())//设置字体大小
        mTextView?.setLineSpacing(mTextLine.toFloat(), 1f)
        paging(result.content)
    }

    fun setPageIndex(index: Int) {
        current_page = index
    }

    fun getTotalData(): List<PageText> = mTotalData

    fun getPageIndex() = current_page

    /**
     * Reading a valid position also makes it the current page; out of range returns null and
     * leaves current_page unchanged.
     */
    fun getItemData(position: Int): PageText? {
        if (position < mTotalData.size) {
            current_page = position
            return mTotalData[position]
        } else {
            return null
        }
    }

    /**
     * The last page containing the fragment wins; with no match the previous current page is
     * returned.
     */
    fun getContentPageIndex(content: String): Int {
        for (page in mTotalData) {
            if (page.content.contains(content)) {
                current_page = mTotalData.indexOf(page)
            }
        }
        return current_page
    }

    fun getPageCount() = total_page

    /**
     * adIndex, isShowAd and the font settings are kept.
     */
    fun clearData() {
        total_page = 0
        current_page = 0
        pageIndex = 0
        chapterIndex = 0
        bookName = ""
        chapterName = ""
        data.clear()
        mCacheData.clear()
        mTotalData.clear()
    }

    private fun createView(){
        mTextView = TextView(AppliContext.get())
        mTextView?.layoutParams = ViewGroup.LayoutParams(pWidth, pHeight)
    }

    fun getLineCount(textViewHeight: Int): Int {
        // Lines = height / (descent - ascent + spacing extra), truncated; e.g. 1200 px with a 40
        // px line and 10 px extra gives 24.
        val textViewPaintHeight = (mTextView?.paint?.descent()?:0f) - (mTextView?.paint?.ascent()?:0f)
        val textViewSpaceHeight = mTextView?.lineSpacingExtra?:0f
        return (textViewHeight / (textViewPaintHeight + textViewSpaceHeight)).toInt()
    }

    private fun newNovelData(listData: String): PageText {
        // Passes pageIndex and then its incremented value, so each new page advances the chapter
        // counter by one.
        return PageText(listData, bookName, chapterName, chapterIndex, pageIndex, ++pageIndex, chapterNum, bookImage, author)
    }

    private fun newAdNovelData(): PageText {
        return PageText("广告类型", bookName, chapterName, chapterIndex, pageIndex, ++pageIndex, 1, chapterNum, bookImage, author)
    }

    companion object {
        fun create(): NovelPageUtils {
            return NovelPageUtils()
        }
    }

}
