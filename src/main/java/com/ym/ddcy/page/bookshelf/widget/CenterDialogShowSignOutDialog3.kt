/*
 * Click handler that runs the optional callback with the clicked view, then finishes the activity;
 * when the activity is null, nothing is closed.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.view.View

class CenterDialogShowSignOutDialog3(
    private val callBack:View.OnClickListener?,
    private val activity: Activity?
): View.OnClickListener{
    override fun onClick(v: View?) {
        callBack?.onClick(v)
        activity?.finish()
    }

}
