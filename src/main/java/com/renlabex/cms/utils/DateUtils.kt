package com.renlabex.cms.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    const val dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss"
    const val dateFormatHMS = "HH:mm:ss"

    /**
     * Seconds from end to start.
     */
    fun getOffectSecond(start: Long, end: Long): Long = (start - end) / 1000

    /**
     * The date days after today as MM-dd; 0 is today.
     */
    fun getOldDate(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return SimpleDateFormat("MM-dd", Locale.CHINA).format(calendar.time)
    }

    /**
     * Formats a time given as epoch seconds or milliseconds or as yyyy-MM-dd HH:mm:ss; text that
     * is neither comes back unchanged.
     */
    fun getStringByFormat(time: String?, format: String): String {
        if (time.isNullOrEmpty()) return ""
        val date: Date = time.toLongOrNull()?.let { Date(if (time.length <= 10) it * 1000 else it) }
                ?: try {
                    SimpleDateFormat(dateFormatYMDHMS, Locale.CHINA).parse(time)
                } catch (e: Exception) {
                    return time
                }
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }
}
