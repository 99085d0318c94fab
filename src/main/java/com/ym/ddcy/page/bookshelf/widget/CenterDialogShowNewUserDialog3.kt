/*
 * Singleton click listener with an empty body; attaching it makes a view clickable, but taps do
 * nothing.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.View

object CenterDialogShowNewUserDialog3: View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
