package com.ym.ddcy.page.bookshelf.widget.bookview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Page turner of the reader. It shows one BookContentView (durContentView) and asks the
 * LoadDataListener to fill it with a page. The page index counts through all loaded chapters, so
 * turning past the last page of a chapter shows the first page of the next one, and turning back
 * from a chapter's first page shows the end of the one before. A swipe or a tap on the left or right
 * third turns the page; a tap in the middle asks for the menu.
 */
class ContentSwitchView : FrameLayout {
    val durContentView: BookContentView
    private var loadDataListener: LoadDataListener? = null
    private var chapterIndex = 0
    private var chapterAll = 0
    private var pageIndex = 0
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        durContentView = BookContentView(context)
        addView(durContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Calls the listener once the page has been laid out, so getContentHeight is known.
     */
    fun bookReadInit(listener: OnBookReadInitListener) {
        if (getContentHeight() > 0) {
            listener.success()
            return
        }
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (getContentHeight() > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    listener.success()
                }
            }
        })
    }

    fun setLoadDataListener(listener: LoadDataListener) {
        loadDataListener = listener
    }

    fun setInitData(chapterIndex: Int, chapterAll: Int, pageIndex: Int) {
        this.chapterIndex = chapterIndex
        this.chapterAll = chapterAll
        this.pageIndex = pageIndex
        durContentView.qTag = System.currentTimeMillis()
        loadDataListener?.loaddata(durContentView, durContentView.qTag, chapterIndex, pageIndex)
        loadDataListener?.updateProgress(chapterIndex, pageIndex)
    }

    /**
     * Shows page index to when the listener has it; an index outside the loaded pages changes
     * nothing.
     */
    private fun turnTo(to: Int) {
        if (to < 0) return
        durContentView.durPageIndex = -1
        loadDataListener?.loaddata(durContentView, durContentView.qTag, chapterIndex, to)
        if (durContentView.durPageIndex == to) {
            pageIndex = to
            loadDataListener?.updateProgress(chapterIndex, pageIndex)
        } else {
            durContentView.durPageIndex = pageIndex
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        return ev.action == MotionEvent.ACTION_MOVE && Math.abs(ev.x - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                when {
                    dx < -touchSlop -> turnTo(pageIndex + 1)
                    dx > touchSlop -> turnTo(pageIndex - 1)
                    event.x < width / 3 -> turnTo(pageIndex - 1)
                    event.x > width * 2 / 3 -> turnTo(pageIndex + 1)
                    else -> loadDataListener?.showMenu()
                }
            }
        }
        return true
    }

    fun changeBg() {
        durContentView.setBg()
    }

    fun changeTextSize() {
        durContentView.setTextKind()
    }

    fun getContentHeight(): Int = durContentView.getContentHeight()

    interface LoadDataListener {
        fun loaddata(bookContentView: BookContentView?, tag: Long, chapterIndex: Int, page1: Int)
        fun updateProgress(mChapterIndex: Int, mPageIndex: Int)
        fun getChapterTitle(chapterIndex: Int): String
        fun showMenu()
        fun initData(lineCount: Int)
    }

    interface OnBookReadInitListener {
        fun success()
    }
}
