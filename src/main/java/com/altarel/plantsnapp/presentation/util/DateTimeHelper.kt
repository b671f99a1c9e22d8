/*
 * Turns nullable Date values and month numbers into display strings with fixed US-locale patterns.
 * Every function returns an empty string for null input and builds a new SimpleDateFormat on each
 * call.
 */
package com.altarel.plantsnapp.presentation.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeHelper {

    const val DATE_TIEME_FORMAT = "HH:mm dd/MM/yyyy"

    const val DATE_FORMAT = "dd/MM/yyyy"

    const val TIME_FORMAT = "HH:mm"

    fun convertDate(date: Date?) =
        date?.let { SimpleDateFormat(DATE_FORMAT, Locale.US).format(date) }.orEmpty()

    fun convertTime(date: Date?) =
        date?.let { SimpleDateFormat(TIME_FORMAT, Locale.US).format(date) }.orEmpty()

    fun convertDateFormat(date: Date?): String {
        return date?.let { SimpleDateFormat(DATE_FORMAT, Locale.US).format(date) }.orEmpty()
    }

    fun convertDateTimeFormat(date: Date?): String {
        return date?.let {
            // A date on the current day shows only hours and minutes; any other date shows the
            // time followed by day/month/year.
            if (DateUtils.isToday(date.time)) SimpleDateFormat(TIME_FORMAT, Locale.US).format(date)
            else SimpleDateFormat(DATE_TIEME_FORMAT, Locale.US).format(date)
        }.orEmpty()
    }

    fun convertCareCalendarMonth(monthIndex: Int?): String {
        // monthIndex is 1-based, so 1 gives January and 3 gives March, because Calendar.MONTH
        // counts from zero; "MMMM" yields the full English month name.
        return monthIndex?.let {
            val calendar = Calendar.getInstance().apply {
                // first day of month so a short target month does not roll over
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MONTH, it - 1)
            }
            val format = SimpleDateFormat("MMMM", Locale.US)
            format.format(calendar.time)
        }.orEmpty()
    }


}
