/*
 * Touch listener that hands every touch event, with the ad entity, to Utils.setTouchMacro, then
 * returns false so the event is not consumed and normal click handling still runs.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.MotionEvent
import android.view.View
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.utils.Utils

class CenterDialogShowNewsDetailsAd3(
     private val data:NewsEntity
): View.OnTouchListener{
     override fun onTouch(v: View?, event: MotionEvent?): Boolean {
          Utils.setTouchMacro(v, event, data)
          return false
     }

}
