/*
 * Hosts a single SlotMachineFragment inside the activity's content container. before() makes the
 * status bar transparent, and init attaches the fragment.
 */
package com.ym.ddcy.page.user.activity

import com.ym.ddcy.R
import com.ym.ddcy.page.user.fragment.SlotMachineFragment
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.StatusBarUtils

class SlotMachineActivity : BaseActivity() {
    //当前选中的Fragment
    val currentFragment = SlotMachineFragment()

    override fun layoutID(): Int {
        return R.layout.activity_slot_machine
    }

    override fun before() {
        super.before()
        // Applied in before(), which runs ahead of init, so the status bar is already transparent
        // when the fragment is attached.
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }

    override fun init() {
        initFragment()
    }

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.id_activity_guess_idioms_layout_content, currentFragment)
        // commitAllowingStateLoss does not throw if state was already saved, and
        // executePendingTransactions applies the replace at once, so the fragment is attached
        // before init returns.
        transaction?.commitAllowingStateLoss()
        // 立即执行
        fragmentManager?.executePendingTransactions()
    }
}
