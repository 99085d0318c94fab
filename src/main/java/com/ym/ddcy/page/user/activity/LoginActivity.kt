package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.LoadingDialog
import com.ym.ddcy.page.user.contract.LoginContract
import com.ym.ddcy.page.user.contract.NewLoginContract
import com.ym.ddcy.page.user.presenter.LoginPresenter
import com.ym.ddcy.page.user.presenter.NewLoginPresenter
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.utils.Utils

/**
 * 登录页: SMS code login through LoginPresenter; password, one-key and WeChat login through
 * NewLoginPresenter.
 */
class LoginActivity : WxImpl(), LoginContract.View, NewLoginContract.View {

    private var mPresenter: LoginContract.Presenter? = null
    private var mNewPresenter: NewLoginContract.Presenter? = null
    private var isPasswordMode = false
    private var mTimer: CountDownTimer? = null

    override fun layoutID(): Int = R.layout.activity_login

    override fun init() {
        super.init()
        mPresenter = LoginPresenter(this)
        mNewPresenter = NewLoginPresenter(this, this)
        findViewById<View>(R.id.id_activity_login_close).setOnClickListener { finish() }
        findViewById<View>(R.id.id_activity_login_send_code).setOnClickListener {
            val phone = phone() ?: return@setOnClickListener
            it.isEnabled = false
            mPresenter?.requestCode(phone)
        }
        findViewById<TextView>(R.id.id_activity_login_mode).setOnClickListener {
            isPasswordMode = !isPasswordMode
            findViewById<View>(R.id.id_activity_login_code_layout).visibility = if (isPasswordMode) View.GONE else View.VISIBLE
            findViewById<View>(R.id.id_activity_login_password).visibility = if (isPasswordMode) View.VISIBLE else View.GONE
            (it as TextView).text = if (isPasswordMode) "验证码登录" else "密码登录"
        }
        findViewById<View>(R.id.id_activity_login_btn).setOnClickListener {
            val phone = phone() ?: return@setOnClickListener
            val input = findViewById<EditText>(if (isPasswordMode) R.id.id_activity_login_password else R.id.id_activity_login_code).text.toString().trim()
            if (TextUtils.isEmpty(input)) {
                Utils.showToast(this, if (isPasswordMode) "请输入密码" else "请输入验证码")
                return@setOnClickListener
            }
            showLoading()
            if (isPasswordMode) mNewPresenter?.passwordLogin(phone, input) else mPresenter?.requestCodeLogin(phone, input)
        }
        findViewById<View>(R.id.id_activity_login_one_key).setOnClickListener {
            showLoading()
            mNewPresenter?.oneKeyLogin()
        }
        findViewById<View>(R.id.id_activity_login_wx).setOnClickListener { onAuth() }
    }

    private fun phone(): String? {
        val phone = findViewById<EditText>(R.id.id_activity_login_phone).text.toString().trim()
        if (phone.length != 11) {
            Utils.showToast(this, "请输入正确的手机号")
            return null
        }
        return phone
    }

    private fun showLoading() {
        mLoading.setLoading("正在登录")
        mLoading.show()
    }

    override fun onWxSuccess(token: String, openid: String) {
        mNewPresenter?.wxLogin(token, openid)
    }

    override fun requestCodeSuc() {
        smsCodeSuccess()
    }

    override fun requestCodeFaild(msg: String?) {
        smsCodeFaild(msg)
    }

    override fun smsCodeSuccess() {
        mTimer = countDown(findViewById(R.id.id_activity_login_send_code))
    }

    override fun smsCodeFaild(msg: String?) {
        findViewById<View>(R.id.id_activity_login_send_code).isEnabled = true
        Utils.showToast(this, msg ?: "发送失败")
    }

    override fun loginSuc() {
        RxBus.get().post("update_user_info", 0)
        mLoading.setResult(true, "登录成功", 1000, LoadingDialog.OnDissListener {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    override fun loginFaild(msg: String) {
        mLoading.setResult(false, msg, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    companion object {
        /** Counts the send-code button down from 60 s, then offers it again. */
        fun countDown(sendView: TextView): CountDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                sendView.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                sendView.text = "获取验证码"
                sendView.isEnabled = true
            }
        }.start()
    }
}
