package com.ym.ddcy.page.bookshelf.widget.bookview

import android.content.Context

import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.utils.Utils

/**
 * Reader settings, kept across starts: font level textKindIndex (0..4, giving textSize 14..22 dp
 * and the line spacing textExtra in px) and background textDrawableIndex (0 yellow, 1 brown,
 * 2 green).
 */
class ReadBookControl private constructor() {
    private val preferences = AppliContext.get().getSharedPreferences("read_book_control", Context.MODE_PRIVATE)

    var textKindIndex: Int = preferences.getInt("textKindIndex", 2)
        set(value) {
            field = value
            preferences.edit().putInt("textKindIndex", value).apply()
        }

    var textDrawableIndex: Int = preferences.getInt("textDrawableIndex", 0)
        set(value) {
            field = value
            preferences.edit().putInt("textDrawableIndex", value).apply()
        }

    val textSize: Int
        get() = 14 + textKindIndex * 2

    val textExtra: Int
        get() = Utils.dip2px(textSize / 2)

    companion object {
        private var instance: ReadBookControl? = null

        fun getInstance(): ReadBookControl {
            if (instance == null) instance = ReadBookControl()
            return instance!!
        }
    }
}
