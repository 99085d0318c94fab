/*
 * Singleton click listener that ignores every click.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal object ExchangeTaskNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
