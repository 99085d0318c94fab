/*
 * Dismiss listener that forwards each dismiss event, with its DialogInterface, to the wrapped
 * callback; a null callback makes it do nothing.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal class DoubleDongDismissListener(private val cacllback: DialogInterface.OnDismissListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        cacllback?.onDismiss(di)
    }
}
