/*
 * Screen for one home tag. It reads the "tag" and "tagList" extras, shows the tag as the title,
 * and places the fragment built by JumpUtils.intentHomeTagFragment into id_home_tag_fragment.
 */
package com.ym.ddcy.page.home.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity

class HomeTagActivity : BaseActivity() {

    /**
     * Holds the activity's supportFragmentManager, not a child manager.
     */
    private var childFragmentManager: FragmentManager? = null

    override fun init() {
        childFragmentManager = supportFragmentManager
        findViewById<RelativeLayout>(R.id.id_activity_home_tag_back_layout)?.setOnClickListener { finish() }

        // This is null when the extra is missing, which leaves the title empty and passes null to
        // JumpUtils.
        val stringExtra = intent.getStringExtra("tag")
        findViewById<TextView>(R.id.home_tag_title)?.text = stringExtra
        val tagList = intent?.getStringArrayListExtra("tagList")
        this.addFragment(JumpUtils.intentHomeTagFragment(stringExtra, tagList))
    }

    /**
     * Because the transaction uses replace, each call swaps out the previous fragment, and the
     * pending transaction runs at once so the new fragment is attached before this returns.
     */
    fun addFragment(fragment: Fragment) {
        val beginTransaction = childFragmentManager?.beginTransaction()

        beginTransaction?.replace(R.id.id_home_tag_fragment, fragment)?.commitAllowingStateLoss()
        childFragmentManager?.executePendingTransactions()
    }

    override fun layoutID(): Int {
        return R.layout.activity_home_tag
    }
}
