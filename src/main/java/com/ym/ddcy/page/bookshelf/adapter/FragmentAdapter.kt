/*
 * A ViewPager adapter over a list of page views that are already inflated; it never inflates a
 * page itself. When a page is attached, it is styled from three shared settings: night mode, the
 * background choice in res, and the font step in isSmallFont. getItemPosition returns
 * POSITION_NONE, so a caller changes a setting first and then calls notifyDataSetChanged. Every
 * page is then rebuilt and picks up the new style. destroyItem only detaches a view, so the same
 * View object is reused when it is attached again.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.bookview.MTextView
import com.renlabex.cms.common.AppliContext

class FragmentAdapter : PagerAdapter() {
    /**
     * Each View is also the page key handed back by instantiateItem, which is why isViewFromObject
     * compares by identity.
     */
    private val layoutList = mutableListOf<View>()

    override fun getCount(): Int {
        return layoutList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Appends to the existing pages; to replace them, call clearData first.
     */
    fun addNextData(layoutList: List<View>) {
        this.layoutList.addAll(layoutList)
    }

    fun clearData() {
        layoutList.clear()
    }

    /**
     * Font step kept in the range 0..2, which instantiateItem maps to 18f, 20f or 24f; it starts
     * at 1, that is 20f.
     */
    var isSmallFont = 1

    /**
     * True为缩小 False为放大
     *
     * @param isUpdate Boolean
     */
    fun setFontMode(isUpdate: Boolean) {
        // Example: starting from 1, two calls with true give 0 and then 0 again, because the step
        // is clamped at 0.
        if (isUpdate) {
            isSmallFont--
            if (isSmallFont <= 0) {
                isSmallFont = 0
            }
        } else {
            isSmallFont++
            if (isSmallFont >= 2) {
                isSmallFont = 2
            }
        }
    }


    /**
     * Background choice: 0 gives the yellow drawable, 2 gives the b5c8a8 colour, and any other
     * value gives ebdfcd; night mode overrides all of them.
     */
    private var res: Int = 0

    fun setBgColor(res: Int) {
        this.res = res
    }

    var isNightMode: Boolean = false

    /**
     * Toggles rather than sets, so two calls restore the previous mode.
     */
    fun setNightMode() {
        isNightMode = !isNightMode
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(layoutList[position], 0)
        // The lookups may return null, so a page missing any of these ids simply skips that part
        // of the styling.
        val tv: MTextView? = layoutList[position].findViewById(R.id.id_layout_novel_title_content_content)
        val tvName: TextView? = layoutList[position].findViewById(R.id.id_layout_novel_title_content_chapter_name)
        val drawLayout: RelativeLayout? = layoutList[position].findViewById(R.id.content)
        // Night mode takes priority: res is consulted only when it is off.
        if (isNightMode) {
            tv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_dddddd))
            tvName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_dddddd))
            drawLayout?.setBackgroundColor(AppliContext.get().resources.getColor(R.color.color_black))
        } else {
            when (res) {
                0 -> {//黄
                    tv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
                    tvName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_222222))
                    drawLayout?.setBackgroundResource(R.drawable.bg_readbook_yellow)
                }
                2 -> {//绿
                    tv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
                    tvName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_666666))
                    drawLayout?.setBackgroundColor(AppliContext.get().resources.getColor(R.color.color_b5c8a8))
                }
                else -> {
                    tv?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
                    tvName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_666666))
                    drawLayout?.setBackgroundColor(AppliContext.get().resources.getColor(R.color.color_ebdfcd))
                }
            }
        }
        // Only the body text size changes; the chapter name keeps its layout size.
        when (isSmallFont) {
            0 -> {
                tv?.textSize = 18f
            }
            1 -> {
                tv?.textSize = 20f
            }
            else -> {
                tv?.textSize = 24f
            }
        }
        return layoutList[position]
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged makes the ViewPager destroy and re-instantiate
     * every page, which reapplies the current colours and size.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
