/*
 * Hosts a WithdrawCashFragment inside the shared user tab layout and reports resume and pause to
 * the Umeng analytics agent. The base activity supplies the layout through layoutID and then calls
 * init, which swaps the fragment in at once and marks it as visible.
 */
package com.ym.ddcy.page.user.activity

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.renlabex.cms.common.BaseActivity

class WithdrawActivity : BaseActivity() {
    private var currentFragment: WithdrawCashFragment? = null

    override fun layoutID(): Int {
        return R.layout.activity_user_tab_layout
    }

    override fun init() {
        initFragment()
    }

    private fun initFragment() {
        val manager = this.supportFragmentManager
        val transaction = manager.beginTransaction()
        this.currentFragment = WithdrawCashFragment()
        transaction.replace(R.id.id_activity_user_tab_layout_content, this.currentFragment!!)
        transaction.commitAllowingStateLoss()
        // Running the pending transaction synchronously attaches the fragment before its
        // userVisibleHint is set on the next line.
        manager.executePendingTransactions()

        this.currentFragment?.userVisibleHint = true
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
