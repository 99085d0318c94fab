/*
 * Shows a reading-reward dialog with the coin count from the "coins" intent extra, or 0 if it is
 * absent, posts an "update_user_info" event on RxBus, and then finishes itself at once.
 */
package com.ym.ddcy.utils

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.utils.StatusBarUtils

class CoinsActivity : BaseActivity(){
    override fun before() {
        super.before()
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }
    override fun layoutID(): Int {
        return R.layout.activity_coins
    }

    override fun init() {
        val coins = intent.getIntExtra("coins", 0)
        var str = "阅读奖励  金币+${coins}"
        CenterDialog.showCoinsDialog(this,str)
        RxBus.get().post("update_user_info",0)
        finish()
    }

}
