/*
 * Shows the outcome of a withdrawal or top-up using intent extras. The status extra picks the icon
 * and title, the type extra picks the amount label and currency format, and desc is shown as
 * given. The close button and toolbar navigation both call the overridden finish. That finish may
 * open the main screen first when the shared force_login flag is set.
 */
package com.ym.ddcy.page.user.activity

import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.Constant

class WithdrawResultActivity : BaseActivity() {
    override fun layoutID(): Int = R.layout.activity_withdraw_result

    override fun init() {
        this.initToolbar()
        val status = intent.getStringExtra("status")
        val statusdesc = intent.getStringExtra("desc") ?: ""
        var statusString = ""
        val cash = intent.getStringExtra("cash") ?: ""
        val type = intent.getStringExtra("type") ?: ""
        // Stays 0 when status is not "1", "2" or "3". Passing 0 to setBackgroundResource clears
        // the icon, and the title stays empty.
        var drawable = 0
        if (TextUtils.equals("3", status)) {
            drawable = R.drawable.icon_withdraw_result_fail
            statusString = "提现失败"
        } else if (TextUtils.equals("1", status)) {
            drawable = R.drawable.icon_withdraw_result_suc
            statusString = "提现成功"
        } else if (TextUtils.equals("2", status)) {
            drawable = R.drawable.icon_withdraw_result_wait
            statusString = "审核中"
        }
        // On the next lines, types "3" and "4" are labelled as top-ups. Type "4" formats cash "10"
        // as "10Q币", and every other type formats it as "¥10".
        this.findViewById<ImageView>(R.id.id_activity_withdraw_result_icon).setBackgroundResource(drawable)
        (this.findViewById<TextView>(R.id.id_activity_withdraw_result_title)).text = statusString
        (this.findViewById<TextView>(R.id.id_activity_withdraw_result_cash_title)).text = if (TextUtils.equals(type, "4") || TextUtils.equals(type, "3")) "充值金额" else "提现金额"
        (this.findViewById<TextView>(R.id.id_activity_withdraw_result_num)).text = if (TextUtils.equals(type, "4")) "${cash}Q币" else "¥$cash"
        (this.findViewById<TextView>(R.id.id_activity_withdraw_result_desc)).text = statusdesc
        this.findViewById<TextView>(R.id.id_activity_withdraw_result_close).setOnClickListener {
            this.finish()
        }

    }

    private fun initToolbar() {
        // Both optional views are null-checked, so this works whether or not the layout contains
        // them.
        if (this.findViewById<CoordinatorLayout>(R.id.coordinatorlayout) != null) {
            this.findViewById<CoordinatorLayout>(R.id.coordinatorlayout).fitsSystemWindows = true
        }
        if (this.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout) != null) {
            this.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).visibility = View.VISIBLE
        }
        this.findViewById<Toolbar>(R.id.id_activity_withdraw_result_toolbar).setTitle("")
        // The title is cleared before the toolbar becomes the action bar, so no default activity
        // title shows.
        this.setSupportActionBar(this.findViewById(R.id.id_activity_withdraw_result_toolbar))
        this.findViewById<Toolbar>(R.id.id_activity_withdraw_result_toolbar).setNavigationOnClickListener {
            this.finish()
        }
    }

    override fun finish() {
        // The flag is reset to 0 right after the jump, so only the first finish while it is 1
        // opens the main activity.
        if (Constant.force_login == 1) {
            JumpUtils.intentMainActivity(this)
            Constant.force_login = 0
        }
        super.finish()
    }
}
