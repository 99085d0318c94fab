package com.ym.ddcy.page.user.activity

import com.ym.ddcy.R
import com.renlabex.cms.common.BaseActivity

/**
 * Shows MemberCenterFragment as a screen of its own.
 */
class MemberCenterActivity : BaseActivity() {

    override fun layoutID(): Int = R.layout.activity_user_tab_layout

    override fun init() {
        val fragment = MemberCenterFragment()
        supportFragmentManager.beginTransaction().replace(R.id.id_activity_user_tab_layout_content, fragment).commitNowAllowingStateLoss()
        fragment.userVisibleHint = true
    }
}
