/*
 * Hosts a single ActivityFragment as the whole screen content under a transparent status bar.
 */
package com.ym.ddcy.page.home.activity

import com.ym.ddcy.R
import com.ym.ddcy.page.home.fragment.ActivityFragment
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.StatusBarUtils

class ClockActivity : BaseActivity() {
    /**
     * One instance is created along with the activity and placed once in init.
     */
    val currentFragment: ActivityFragment = ActivityFragment()

    override fun before() {
        super.before()
        //透明化状态栏
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }

    override fun init() {
        initFragment()
    }

    private fun initFragment() {
        // commitAllowingStateLoss avoids the exception a late commit would raise.
        // executePendingTransactions then attaches the fragment immediately rather than on a later
        // pass.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_activity_content, currentFragment)
                .commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    override fun layoutID(): Int {
        return R.layout.activity_clok
    }
}
