/*
 * Click handler that posts the value 16 under the RxBus tag "open_main_page" and then dismisses
 * the dialog if one is present.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Dialog
import android.view.View
import com.renlabex.cms.net.RxBus

class CenterDialogShowWithdrawFailDialog2(
    private val mDialog: Dialog?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        RxBus.get().post("open_main_page", 16)
        mDialog?.dismiss()
    }
}
