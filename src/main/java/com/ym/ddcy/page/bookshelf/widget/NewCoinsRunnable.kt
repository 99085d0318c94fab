/*
 * Runnable that dismisses CenterDialog's shared coins dialog, but only while the activity is
 * non-null, not destroyed and not finishing.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class NewCoinsRunnable(private val context: Activity?) : Runnable {

    override fun run() {
        if (context != null && !context.isDestroyed && !context.isFinishing) {
            CenterDialog.coinsDialog?.dismiss()
        }
    }
}
