package com.ym.ddcy.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.support.v4.content.ContextCompat
import java.util.TimeZone

/**
 * Adds reminders to the system calendar.
 */
object CalendarReminderUtils {

    @JvmStatic
    fun isHasCalendarPermissions(context: Context?): Boolean {
        if (context == null) return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Inserts an event at reminderTime (ms) with an alert previousDate minutes before it. Returns
     * false without permission, without a calendar account or when the insert fails.
     */
    @JvmStatic
    fun addCalendarEvent(context: Context?, title: String, description: String, reminderTime: Long, previousDate: Int): Boolean {
        if (context == null || !isHasCalendarPermissions(context)) return false
        val resolver = context.contentResolver
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else null
        } ?: return false
        val event = ContentValues()
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.DTSTART, reminderTime)
        event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000)
        event.put(CalendarContract.Events.HAS_ALARM, 1)
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
        val reminder = ContentValues()
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLongOrNull() ?: return false)
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate)
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
    }
}
