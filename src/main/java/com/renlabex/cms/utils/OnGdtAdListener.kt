/*
 * A callback for native express ads: loaded views or an error, then exposure and click events.
 */
package com.renlabex.cms.utils

import com.qq.e.ads.nativ.NativeExpressADView

interface OnGdtAdListener {

    fun onSuc(data: MutableList<NativeExpressADView>?)//成功获取到广告数据

    fun onError()//失败

    fun onAdExposure()//曝光

    fun onAdClick()//点击


}
