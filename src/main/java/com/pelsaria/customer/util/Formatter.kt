package com.pelsaria.customer.util

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time text in the patterns of SimpleDateFormat. A new SimpleDateFormat is built per call,
 * since those formatters are not thread-safe.
 *
 * The isUtc flag says which side is in UTC: text read with it is taken as UTC (server times such
 * as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") and shown in the device zone; a Calendar written with it is
 * written in UTC. Without it everything stays in the device zone, so only the layout changes.
 * Text that is null or does not fit its pattern gives "".
 */
object Formatter {

    private const val UTC = "UTC"

    @JvmStatic
    fun format(date: Date, outPattern: String): String {
        return SimpleDateFormat(outPattern, Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun format(calendar: Calendar, outPattern: String): String {
        return format(calendar, outPattern, false)
    }

    @JvmStatic
    fun format(calendar: Calendar, outPattern: String, isUtc: Boolean): String {
        return formatter(outPattern, isUtc).format(calendar.time)
    }

    @JvmStatic
    fun format(date: String?, inPattern: String, outPattern: String): String {
        return format(date, inPattern, outPattern, false)
    }

    @JvmStatic
    fun format(date: String?, inPattern: String, outPattern: String, isUtc: Boolean): String {
        val parsed = parse(date, inPattern, isUtc) ?: return ""
        return formatter(outPattern, false).format(parsed)
    }

    /**
     * Converts between UTC and device time. With toUtc the text is read as device time and
     * written as UTC, as for a time picked on screen that the server stores in UTC; otherwise it
     * is read as UTC and written as device time.
     */
    @JvmStatic
    fun formatUtcToLocal(date: String?, inPattern: String, outPattern: String, toUtc: Boolean): String {
        val parsed = parse(date, inPattern, !toUtc) ?: return ""
        return formatter(outPattern, toUtc).format(parsed)
    }

    /**
     * The text read in the device zone, or null when it is null or does not fit the pattern.
     */
    @JvmStatic
    fun getCalendar(date: String?, pattern: String): Calendar? {
        val parsed = parse(date, pattern, false) ?: return null
        return Calendar.getInstance().apply { time = parsed }
    }

    /**
     * How long ago the time was, such as "5 minutes ago"; "" for text that does not parse.
     */
    @JvmStatic
    fun getPrettyTime(context: Context, locale: Locale, date: String?, pattern: String, isUtc: Boolean): String {
        if (date.isNullOrEmpty()) return ""
        val parsed = try {
            SimpleDateFormat(pattern, locale).apply {
                if (isUtc) timeZone = TimeZone.getTimeZone(UTC)
            }.parse(date)
        } catch (e: ParseException) {
            null
        } ?: return ""
        return DateUtils.getRelativeTimeSpanString(
            parsed.time,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    private fun parse(date: String?, pattern: String, isUtc: Boolean): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            formatter(pattern, isUtc).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    private fun formatter(pattern: String, isUtc: Boolean): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.getDefault()).apply {
            if (isUtc) timeZone = TimeZone.getTimeZone(UTC)
        }
    }
}
