/*
 * Hosts one LuckyAdFragment full screen: before() passes a transparent colour to
 * StatusBarUtils.transportStatus, then init() puts the fragment into the content container.
 */
package com.ym.ddcy.page.welfare.activity

import android.app.Activity
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.StatusBarUtils

class LuckyAdActivity : BaseActivity() {
    override fun layoutID(): Int {
        return R.layout.activity_new_lucky_ad
    }

    private var currentFragment: LuckyAdFragment? = null

    override fun before() {
        super.before()
        StatusBarUtils.transportStatus(this as Activity, AppliContext.get().resources.getColor(R.color.transparent))
    }


    override fun init() {

        initFragment()
    }


    private fun initFragment() {
        val fragmentTransation = supportFragmentManager.beginTransaction()
        currentFragment = LuckyAdFragment()
        fragmentTransation.replace(R.id.id_activity_new_lucky_ad_content, currentFragment as LuckyAdFragment)
        fragmentTransation.commitAllowingStateLoss()
        // Runs the queued replace now, so the fragment is already added when the next line marks
        // it visible to the user.
        supportFragmentManager.executePendingTransactions()
        currentFragment?.setUserVisibleHint(true)
    }
}
