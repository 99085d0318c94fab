package com.ym.ddcy.page.user.activity

import com.ym.ddcy.R
import com.ym.ddcy.page.user.fragment.AccountsFragment
import com.renlabex.cms.common.BaseActivity

/**
 * 提现页面-支付宝: the Alipay withdrawal form.
 */
class NewUserWithdrawCashAlipayActivity : BaseActivity() {

    override fun layoutID(): Int = R.layout.activity_user_tab_layout

    override fun init() {
        val fragment = AccountsFragment()
        supportFragmentManager.beginTransaction().replace(R.id.id_activity_user_tab_layout_content, fragment).commitNowAllowingStateLoss()
        fragment.userVisibleHint = true
    }
}
