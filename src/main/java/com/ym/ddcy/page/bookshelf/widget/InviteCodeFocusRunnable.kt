/*
 * Runnable that asks the given text field for focus when run, and skips a null field.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.widget.EditText

internal class InviteCodeFocusRunnable(private val mText: EditText?) : Runnable {

    override fun run() {
        if (mText != null) {
            mText.requestFocus()
        }
    }
}
