/*
 * Sends feedback text and an image string in one request. The returned FeedBackEntity goes to the
 * view on success. Otherwise an error message goes to the view.
 */
package com.ym.ddcy.page.user.presenter

import com.ym.ddcy.page.user.contract.FeedbackContract
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.data.FeedBackEntity

class FeedBackPresenter(private val mView: FeedbackContract.View) : FeedbackContract.Presenter {

    override fun requestFeedBack(content: String, images: String) {
        ApiClient.userApi.requestFeedBack(content, images).compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<FeedBackEntity>() {
                    // A success with a null body is reported with the fixed message "提交失败" instead
                    // of the entity.
                    override fun onSuccess(result: FeedBackEntity?) {
                        if (result != null) {
                            mView.requestFeedBackSuc(result)
                        } else {
                            mView.requestFeedBackFaild("提交失败")
                        }
                    }

                    // The server's errorMsg is passed through unchanged and may be null.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.requestFeedBackFaild(errorMsg)
                    }
                })
    }
}
