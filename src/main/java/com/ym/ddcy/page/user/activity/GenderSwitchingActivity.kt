package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ym.ddcy.R
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference

/**
 * 性别选择: the choice is stored and returned to the caller as extra "gender".
 */
class GenderSwitchingActivity : BaseActivity() {

    override fun layoutID(): Int = R.layout.activity_gender_switching

    override fun init() {
        findViewById<View>(R.id.id_activity_gender_back).setOnClickListener { finish() }
        findViewById<View>(R.id.id_activity_gender_man).setOnClickListener { choose("男") }
        findViewById<View>(R.id.id_activity_gender_woman).setOnClickListener { choose("女") }
    }

    private fun choose(gender: String) {
        SettingPreference.setGenderDate(gender)
        EventUtils.onNewUserGenderClick(gender)
        setResult(Activity.RESULT_OK, Intent().putExtra("gender", gender))
        finish()
    }
}
