/*
 * Turns the ad-list response into a single dialog ad: the first entry goes to updataDialogAds, and
 * an empty list or failed request sends null.
 */
package com.renlabex.cms.ad.dialog

import android.util.Log

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.callback.BaseObserver

class DialogAdsObserver
    (private val mView: AdDialogContract.AdsView?) : BaseObserver<Any?>() {

    override fun onSuccess(t: Any?) {
        // The untyped body is cast to a list of NewsEntity before the typed overload handles it.
        onSuccess(t as MutableList<NewsEntity>)
    }

    fun onSuccess(result: MutableList<NewsEntity>) {
        if (result.isNotEmpty()) {
            Log.d("jjjjjjjjjj", "-------"+result.size)
            if (result.isNotEmpty()) {
                mView?.updataDialogAds(result[0])
            } else {
                mView?.updataDialogAds(null)
            }

        } else {
            mView?.updataDialogAds(null)
        }
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        mView?.updataDialogAds(null)
    }
}
