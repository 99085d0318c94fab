/*
 * Hosts three category tabs in a horizontal list and swaps category fragments in one container
 * below it. Tab taps and the starting "action" extra both go through addFragment. It reuses a
 * fragment by its tag or a cached field, gives it its tab title as the "tag" argument, hides the
 * previously shown fragment and shows the new one. mFragment holds the visible fragment between
 * calls, so the hide step depends on it being kept current.
 */
package com.ym.ddcy.page.bookshelf.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.CategoryTitleListAdapter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity
import kotlinx.android.synthetic.main.activity_category.*

import java.util.ArrayList

class CategoryActivity : BaseActivity(), OnRecycleItemClickListener<NovelEntity> {
    override fun layoutID(): Int {
        return R.layout.activity_category
    }

    override fun init() {

        childFragmentManager = supportFragmentManager
        initTopButton()
        val back: ImageView = findViewById(R.id.category_head_back_img)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

    }

    private var childFragmentManager: FragmentManager? = null
    private val fragmentTag = "fragment"

    fun initTopButton() {
        // The "action" extra picks the first fragment and defaults to 0; tag 0 matches no branch
        // in addFragment, so nothing is shown until a tab is tapped.
        val activon = intent.getIntExtra("action", 0)
        println("activon:" + activon)
        list.add("精选")
        list.add("男频")
        list.add("女频")
        val mrecycleManager = LinearLayoutManager(mActivity)
        mrecycleManager.orientation = LinearLayoutManager.HORIZONTAL
        category_title_bar_listview.layoutManager = mrecycleManager
        adapter = CategoryTitleListAdapter(this, list, this, activon)
        category_title_bar_listview.adapter = adapter
        category_title_bar_listview.addItemDecoration(SpaceItemDecoration(this, 20, 0))
        addFragment(activon)
    }

    override fun data() {
        super.data()
    }

    var mCategoryFragment1:CategoryFragment? = null
    var mCategoryFragment2:CategoryFragment? = null
    var mCategoryFragment3:CategoryFragment? = null
    var mCategoryFragment4:CategoryFragment? = null
    var mFragment:Fragment? = null

    /**
     * Tab positions are 0-based while fragment tags start at 1, so position 0 opens tag 1 with the
     * title 精选.
     */
    override fun onItemClick(view: View, position: Int, data: NovelEntity) {
        when (view.id) {
            R.id.title_category_item_textview -> {
                addFragment(position + 1)
            }
        }
    }

    fun addFragment(tag: Int) {
        val fm: FragmentManager? = supportFragmentManager
        // A fragment already registered under "fragment"+tag (e.g. "fragment2") is reused before
        // any cached field is consulted.
        var fragment = fm?.findFragmentByTag(fragmentTag + tag)
        if (fragment == null) {
            when (tag) {
                1 -> {
                    if (mCategoryFragment1 == null)
                        mCategoryFragment1 = CategoryFragment()
                    fragment = mCategoryFragment1
                }
                2 -> {
                    if (mCategoryFragment2 == null)
                        mCategoryFragment2 = CategoryFragment()
                    fragment = mCategoryFragment2
                }
                3 -> {
                    if (mCategoryFragment3 == null)
                        mCategoryFragment3 = CategoryFragment()
                    fragment = mCategoryFragment3
                }
                4 -> {
                    if (mCategoryFragment4 == null)
                        mCategoryFragment4 = CategoryFragment()
                    fragment = mCategoryFragment4
                }
            }
        }
        // Any tag outside 1..4 leaves fragment null and ends here.
        fragment ?: return
        val args = Bundle()
        // Titles are looked up by tag-1; with three titles, tag 4 gets an empty string instead of
        // an index error.
        args.putString("tag", list.getOrElse(tag - 1) { "" })
        fragment.arguments = args
        var trans = supportFragmentManager?.beginTransaction()
        if (!fragment.isAdded) {
            // Adds only when neither the fragment nor its tag is present yet, so repeat visits
            // just toggle visibility.
            if (supportFragmentManager?.findFragmentByTag(fragmentTag + tag) == null) {
                trans?.add(R.id.id_activity_category_fragment_content, fragment, fragmentTag + tag)
            }
        }
        mFragment?.let {
            trans?.hide(it)
        }
        trans?.show(fragment)
        trans?.commitAllowingStateLoss()
        // Runs the commit immediately so the tag lookup on the next call sees the new fragment.
        supportFragmentManager?.executePendingTransactions()
        mFragment = fragment
    }

    var adapter: CategoryTitleListAdapter? = null
    var list: MutableList<String> = ArrayList<String>()
    override fun onResume() {
        super.onResume()
        // Paired with onPause so the Umeng analytics agent records this page's session.
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }

}
