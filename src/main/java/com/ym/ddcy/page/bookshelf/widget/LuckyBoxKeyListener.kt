/*
 * Key listener that consumes the back key by returning true and leaves every other key unhandled.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.KeyEvent
import android.view.View

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal object LuckyBoxKeyListener : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
