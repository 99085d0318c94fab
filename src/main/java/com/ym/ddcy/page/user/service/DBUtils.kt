package com.ym.ddcy.page.user.service

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.renlabex.cms.common.AppliContext
import org.json.JSONObject

/**
 * Local step records, one row per day; the writes run through SqlExcuters.
 */
class DBUtils private constructor() : SQLiteOpenHelper(AppliContext.get(), "step.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_STEP (date TEXT PRIMARY KEY, content TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun setTodayStep(date: String, step: String) {
        val values = ContentValues()
        values.put("date", date)
        values.put("content", JSONObject().put("date", date).put("step", step).toString())
        SqlExcuters.excute(SqlExcuters.ACTION_INSERT_OR_REPLACE, TABLE_STEP, writableDatabase, null, values, null)
    }

    companion object {
        private const val TABLE_STEP = "step"
        private val sInstance by lazy { DBUtils() }

        @JvmStatic
        fun getInstance(): DBUtils = sInstance
    }
}
