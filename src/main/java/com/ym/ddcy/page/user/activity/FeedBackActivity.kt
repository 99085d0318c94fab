package com.ym.ddcy.page.user.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.ym.ddcy.R
import com.ym.ddcy.page.user.contract.FeedbackContract
import com.ym.ddcy.page.user.presenter.FeedBackPresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.model.data.FeedBackEntity
import com.renlabex.cms.utils.Utils

/**
 * 意见反馈
 */
class FeedBackActivity : BaseActivity(), FeedbackContract.View {

    private var mPresenter: FeedbackContract.Presenter? = null

    override fun layoutID(): Int = R.layout.activity_feedback

    override fun init() {
        mPresenter = FeedBackPresenter(this)
        findViewById<View>(R.id.id_activity_feedback_back).setOnClickListener { finish() }
        findViewById<View>(R.id.id_activity_feedback_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.id_activity_feedback_content).text.toString().trim()
            if (content.isEmpty()) {
                Utils.showToast(this, "请输入反馈内容")
                return@setOnClickListener
            }
            it.isEnabled = false
            mPresenter?.requestFeedBack(content, "")
        }
    }

    override fun requestFeedBackSuc(entity: FeedBackEntity) {
        Utils.showToast(this, "提交成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun requestFeedBackFaild(msg: String?) {
        findViewById<View>(R.id.id_activity_feedback_submit).isEnabled = true
        Utils.showToast(this, msg ?: "提交失败")
    }
}
