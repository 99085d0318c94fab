package com.ym.ddcy.page.bookshelf.callback

/**
 * 广点通回调监听
 *
 */
interface OnGdtAdListener {
    //广告点击
    fun onAdClick()
    //广告曝光
    fun onAdExposure()
    //广告加载失败
    fun onError()
}
