/*
 * Reduces the ad-list response to its first NewsEntity for updataNewsDialogAds, sending null when
 * the list is empty or the request fails.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.callback.BaseObserver

class NewAdsObserver
    (private val mView: AdDialogContract.AdsView?) : BaseObserver<Any?>() {

    override fun onSuccess(data: Any?) {
        // Casts the untyped body to a list before picking the entry.
        onSuccess(data as MutableList<NewsEntity>)
    }

    fun onSuccess(data: MutableList<NewsEntity>) {
        if (data.isNotEmpty()) {
            mView?.updataNewsDialogAds(data[0])
        } else {
            mView?.updataNewsDialogAds(null)
        }
    }

   override fun onFailure(
        e: Throwable?,
        code: String?,
        errorMsg: String?
    ) {
       mView?.updataNewsDialogAds(null)
    }

}
