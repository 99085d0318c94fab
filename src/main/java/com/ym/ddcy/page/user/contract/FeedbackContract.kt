package com.ym.ddcy.page.user.contract

import com.renlabex.cms.net.model.data.FeedBackEntity

/**
 * 意见反馈
 */
class FeedbackContract {
    /**
     * Presenter
     */
    interface Presenter {

        /**
         * 提交意见反馈
         */
        fun requestFeedBack(content :String ,pictureUrls:String)
    }

    /**
     * View
     */
    interface View {

        /**
         * 提交意见反馈成功
         */
        fun requestFeedBackSuc(entity: FeedBackEntity)

        /**
         * 提交意见反馈失败
         */
        fun requestFeedBackFaild(msg: String?)
    }
}
