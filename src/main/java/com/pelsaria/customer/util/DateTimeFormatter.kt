package com.pelsaria.customer.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats one date: DateTimeFormatter.date(date).formatDateToTimeZone("dd").
 */
class DateTimeFormatter private constructor(private val date: Date) {

    companion object {
        @JvmStatic
        fun date(date: Date): DateTimeFormatter = DateTimeFormatter(date)
    }

    /**
     * The date in the pattern, in the device's time zone.
     */
    fun formatDateToTimeZone(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }.format(date)
    }
}
