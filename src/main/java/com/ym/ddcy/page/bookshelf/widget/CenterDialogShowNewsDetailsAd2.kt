/*
 * Click handler for a news ad that does three steps in order: it dismisses the dialog, reports the
 * click for the ad entity through AdUpload, then navigates to the ad's target with
 * JumpUtils.adJump.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity

class CenterDialogShowNewsDetailsAd2(
     private val mDialog:Dialog,
     private val data:NewsEntity
): View.OnClickListener{
     override fun onClick(v: View?) {
          mDialog.dismiss()
          AdUpload.onAdClick(data)
          JumpUtils.adJump(data)
     }

}
