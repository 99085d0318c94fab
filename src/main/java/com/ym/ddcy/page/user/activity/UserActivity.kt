/*
 * Hosts a single UserFragment in the id_activity_user_fragment container under a transparent
 * status bar. init creates the fragment, commits it and then marks it visible to the user.
 */
package com.ym.ddcy.page.user.activity

import com.ym.ddcy.R
import com.ym.ddcy.page.user.fragment.UserFragment
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.StatusBarUtils

class UserActivity : BaseActivity() {

    private var currentFragment: UserFragment? = null;
    override fun init() {
        initFragment()

    }

    override fun before() {
        super.before()
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }

    private fun initFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        currentFragment = UserFragment()
        fragmentTransaction.replace(R.id.id_activity_user_fragment,currentFragment!!)
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, where commit() would throw.
        fragmentTransaction.commitAllowingStateLoss()
        // Forces the commit to run now, so the fragment is attached before its visibility hint is
        // set.
        supportFragmentManager.executePendingTransactions()
        currentFragment?.userVisibleHint = true


    }

    override fun layoutID(): Int {
        return R.layout.activity_user
    }

}
