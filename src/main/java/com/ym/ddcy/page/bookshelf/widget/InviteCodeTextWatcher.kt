/*
 * Text watcher that dims the button to alpha 0.5 while the watched field is empty and restores
 * full alpha once the field has text.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
class InviteCodeTextWatcher(private val text: EditText?, private val btn: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) { }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the field's current text instead of s, and a null field counts as empty, so the
        // button stays dimmed.
        if (!TextUtils.isEmpty(text?.text)) {
            btn.alpha = 1.0f
        } else {
            btn.alpha = 0.5f
        }
    }
}
