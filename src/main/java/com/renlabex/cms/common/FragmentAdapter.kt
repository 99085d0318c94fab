package com.renlabex.cms.common

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * Pages are the fragments added with addFrag, with their tab titles; clear() and new addFrag
 * calls replace them.
 */
class FragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    fun addFrag(fragment: Fragment, title: String = "") {
        mFragments.add(fragment)
        mTitles.add(title)
    }

    fun clear() {
        mFragments.clear()
        mTitles.clear()
    }

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
