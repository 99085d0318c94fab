/*
 * Settings screen for the signed-in user. Most rows open NovelWebviewActivity with "url" and
 * "title" extras, one opens the message centre, one checks for updates and one shows a clear-cache
 * toast. The logout row is enabled only for non-tourist users and goes through a confirmation
 * dialog before logout clears the stored identity. onResume and onPause forward the screen's
 * lifecycle to the analytics agent.
 */
package com.ym.ddcy.page.user.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.utils.down.UpdateVersionManager
import com.ym.ddcy.utils.webview.NovelWebviewActivity
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.common.Constant
import com.renlabex.cms.contract.NetConfig
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import kotlinx.android.synthetic.main.activity_setting_more.*

/**
 * 更多设置
 */
class SettingMoreActivity : BaseActivity() {
    override fun layoutID(): Int {
        return R.layout.activity_setting_more
    }

    override fun init() {
        // Read once here; both the enabled state and the logout click use this snapshot, so a
        // login change while the screen is open is not picked up.
        val userinfo = SettingPreference.getUserInfoData()
        // Enabled when user info exists and isTourist is anything but 1; null user info or
        // isTourist 1 leaves the button dimmed to half opacity and disabled.
        if (userinfo != null && userinfo.isTourist != 1) {
            id_activity_settingmore_logout.isEnabled = true
            id_activity_settingmore_logout.alpha = 1f
        } else {
            id_activity_settingmore_logout.isEnabled = false
            id_activity_settingmore_logout.alpha = 0.5f
        }

        findViewById<ImageView>(R.id.item_setting_back_img)?.setOnClickListener {
            finish()
        }

        id_activity_settingmore_logout.setOnClickListener {         //登出
            // Only isTourist exactly 0 opens the dialog; null user info or any other value makes
            // the tap do nothing.
            if (userinfo?.isTourist == 0) {
                bindDialog()
            }
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_edituserdata_layout)?.setOnClickListener {                  // 关于我们
            val intent = Intent()
            intent.setClass(this@SettingMoreActivity, NovelWebviewActivity::class.java)
            intent.putExtra("url", NetConfig.Other.ABOUT_US_URL)
            // The "isHiedTitleBar" flag is read by the web view screen; the feedback page below
            // does not send it.
            intent.putExtra("isHiedTitleBar", true)
            intent.putExtra("title", "关于我们")
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_resetpdw)?.setOnClickListener {         //意见反馈
            val intent = Intent()
            intent.setClass(this@SettingMoreActivity, NovelWebviewActivity::class.java)
            intent.putExtra("url", NetConfig.Other.HELP_AND_FEEDBACK_URL)
            intent.putExtra("title", "意见反馈")            //反馈意见
            // The feedback page also receives action "1" so the web view screen can tell it apart
            // from the plain pages.
            intent.putExtra("action", "1")            // 反馈意见
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_message)?.setOnClickListener {         //消息中心
            val intent = Intent(this@SettingMoreActivity, MessageActivity::class.java)
            // The message centre gets the same title and action extras as the feedback page.
            intent.putExtra("title", "意见反馈")            //反馈意见
            intent.putExtra("action", "1")            // 反馈意见
            startActivity(intent)
        }


        // Built once per init and reused by every tap on the version row.
        val updateVersionManager = UpdateVersionManager(this@SettingMoreActivity)
        findViewById<RelativeLayout>(R.id.id_activity_settingmore_version)?.setOnClickListener {                    // 检测更新
            updateVersionManager?.checkUpdate()
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_pri_layout)?.setOnClickListener {        //隐私协议
            val intent = Intent(this@SettingMoreActivity, NovelWebviewActivity::class.java)
            intent.putExtra("title", "隐私协议")
            intent.putExtra("url", "https://novel.example/privacy.html")
            intent.putExtra("isHiedTitleBar", true)
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_ua_layout)?.setOnClickListener {     //用户协议
            val intent = Intent(this@SettingMoreActivity, NovelWebviewActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", "https://novel.example/user.html")
            intent.putExtra("isHiedTitleBar", true)
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.id_activity_settingmore_score)?.setOnClickListener {             // 清除缓存提示
            // Shows only the completion toast; nothing in this handler removes data.
            Utils.showToast(this, "清除完成")
        }
    }

    /**
     * 弹框提醒
     */
    private fun bindDialog() {
        val dialog = Utils.createAlertDialog(this)
        dialog.setTitle("注意")
        dialog.setMessage("您确定登出账户吗")
        // The button labelled cancel does nothing, and the dialog can also be closed by back or an
        // outside tap; only "继续退出" reaches logout.
        dialog.setPositiveButton("取消") { _, _ -> }
        dialog.setNegativeButton("继续退出") { di, i ->
            logout()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 登出
     */
    private fun logout() {
        // Clears the in-memory uid, then the stored uid, token and user info, sets force_login to
        // 1 and closes this screen.
        Constant.Param.uid = ""
        SettingPreference.setUid("")
        SettingPreference.setToken("")
        SettingPreference.saveUserInfo(null)
        com.renlabex.cms.common.Constant.force_login = 1
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with MobclickAgent.onPause so the analytics agent sees this screen open and
        // close; both use the application context.
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }
}
