package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import com.ym.ddcy.R
import com.ym.ddcy.page.user.contract.BindPhoneContract
import com.ym.ddcy.page.user.presenter.BindPhonePresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * 绑定手机号: send a code to the phone, then bind it with the code.
 */
class BindPhoneActivity : BaseActivity(), BindPhoneContract.View {

    private var mPresenter: BindPhoneContract.Presenter? = null
    private var mTimer: CountDownTimer? = null

    override fun layoutID(): Int = R.layout.activity_bind_phone

    override fun init() {
        mPresenter = BindPhonePresenter(this)
        findViewById<View>(R.id.id_activity_bind_phone_back).setOnClickListener { finish() }
        findViewById<View>(R.id.id_activity_bind_phone_send).setOnClickListener {
            val phone = phone() ?: return@setOnClickListener
            it.isEnabled = false
            mPresenter?.sendCode(phone)
        }
        findViewById<View>(R.id.id_activity_bind_phone_submit).setOnClickListener {
            val phone = phone() ?: return@setOnClickListener
            val code = findViewById<EditText>(R.id.id_activity_bind_phone_code).text.toString().trim()
            if (code.isEmpty()) {
                Utils.showToast(this, "请输入验证码")
                return@setOnClickListener
            }
            mPresenter?.submit(phone, code)
        }
    }

    private fun phone(): String? {
        val phone = findViewById<EditText>(R.id.id_activity_bind_phone_phone).text.toString().trim()
        if (phone.length != 11) {
            Utils.showToast(this, "请输入正确的手机号")
            return null
        }
        return phone
    }

    override fun sendCodeSuc() {
        mTimer = LoginActivity.countDown(findViewById(R.id.id_activity_bind_phone_send))
    }

    override fun sendCodeFaild() {
        findViewById<View>(R.id.id_activity_bind_phone_send).isEnabled = true
        Utils.showToast(this, "发送失败")
    }

    override fun submitSuc() {
        val info = SettingPreference.getUserInfoData()
        if (info != null) {
            info.isBindPhone = true
            info.phoneNo = findViewById<EditText>(R.id.id_activity_bind_phone_phone).text.toString().trim()
            SettingPreference.saveUserInfo(info)
        }
        RxBus.get().post("update_user_info", 0)
        Utils.showToast(this, "绑定成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun submitFaild() {
        Utils.showToast(this, "绑定失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }
}
