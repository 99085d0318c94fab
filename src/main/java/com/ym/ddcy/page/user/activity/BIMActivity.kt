package com.ym.ddcy.page.user.activity

import android.view.View
import android.widget.TextView
import com.ym.ddcy.R
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.utils.SettingPreference
import java.text.DecimalFormat

/**
 * BMI from the body data: weight (kg) / height (m)². 65kg and 170cm give 22.5, 正常.
 */
class BIMActivity : BaseActivity() {

    override fun layoutID(): Int = R.layout.activity_bim

    override fun init() {
        findViewById<View>(R.id.id_activity_bim_back).setOnClickListener { finish() }
        val weight = SettingPreference.getWeightDate()?.removeSuffix("kg")?.toFloatOrNull()
        val height = SettingPreference.getHeightDate()?.removeSuffix("cm")?.toFloatOrNull()
        val valueView = findViewById<TextView>(R.id.id_activity_bim_value)
        val descView = findViewById<TextView>(R.id.id_activity_bim_desc)
        if (weight == null || height == null || height <= 0) {
            valueView.text = "--"
            descView.text = "请先填写身高和体重"
            return
        }
        val bmi = weight / (height / 100 * height / 100)
        valueView.text = DecimalFormat("0.0").format(bmi)
        descView.text = when {
            bmi < 18.5f -> "偏瘦"
            bmi < 24f -> "正常"
            bmi < 28f -> "偏胖"
            else -> "肥胖"
        }
    }
}
