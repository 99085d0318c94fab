package com.ym.ddcy.page.main

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.collect.view.CollectFragment
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity

/**
 * 小说: the bookshelf and the book shop under two bottom tabs.
 */
class NovelActivity : BaseActivity() {

    private val mShelf: Fragment by lazy { supportFragmentManager.findFragmentByTag("novel_shelf") ?: CollectFragment() }
    private val mShop: Fragment by lazy { supportFragmentManager.findFragmentByTag("novel_shop") ?: JumpUtils.intentHomeChildrenFragment(0) }

    override fun layoutID(): Int = R.layout.activity_novel

    override fun init() {
        findViewById<View>(R.id.id_activity_novel_back)?.setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.id_fragment_main_bookshelf_layout)?.setOnClickListener { showPage(mShelf, false) }
        findViewById<LinearLayout>(R.id.id_fragment_main_book_shop_layout)?.setOnClickListener { showPage(mShop, true) }
        showPage(mShop, true)
    }

    private fun showPage(fragment: Fragment, isShop: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) transaction.add(R.id.id_activity_novel_content, fragment, if (isShop) "novel_shop" else "novel_shelf")
        val other = if (isShop) mShelf else mShop
        if (other.isAdded) transaction.hide(other)
        transaction.show(fragment).commitNowAllowingStateLoss()
        if (other.isAdded) other.userVisibleHint = false
        fragment.userVisibleHint = true
        findViewById<TextView>(R.id.id_activity_novel_shop_text)?.setTextColor(Color.parseColor(if (isShop) "#ff4646" else "#666666"))
        findViewById<TextView>(R.id.id_activity_novel_shelf_text)?.setTextColor(Color.parseColor(if (isShop) "#666666" else "#ff4646"))
    }
}
