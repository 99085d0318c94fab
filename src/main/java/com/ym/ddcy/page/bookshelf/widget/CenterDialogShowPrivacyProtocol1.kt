/*
 * Click handler that finishes the given activity, closing that screen without touching any dialog.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.view.View

class CenterDialogShowPrivacyProtocol1(
    private val activity:Activity
):View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
    }

}
