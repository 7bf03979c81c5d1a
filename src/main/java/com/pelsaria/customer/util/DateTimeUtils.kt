/*
 * Converts date-time text and Date values between patterns and time zones with SimpleDateFormat,
 * and builds the first and last day of a named month in the current year. Each call creates its
 * own formatters, so calls share no state. Most methods catch failures, print the stack trace and
 * return an empty string or an unchanged calendar, while convertToUtc lets parse errors propagate
 * to the caller.
 */
package com.pelsaria.customer.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

object DateTimeUtils {

    fun convertTimeString(formatte: String, time: Date): String {
        var selectedDateTime = ""
        try {
            // An invalid pattern throws here, and the method then returns the empty string.
            val dateSource = SimpleDateFormat(formatte)
            selectedDateTime = dateSource.format(time)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return selectedDateTime
    }

    @JvmStatic
    fun serverToLocal(inPattern: String, outPattern: String, time: String?): String {
        try {
            val utcFormat = SimpleDateFormat(inPattern, Locale.getDefault())
            // The input is read as UTC and written in the device zone, so "10:00" parsed in UTC
            // comes out as "12:00" on a UTC+2 device.
            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
            val datee = utcFormat.parse(time)
            val pstFormat =
                SimpleDateFormat(outPattern, Locale.getDefault())
            pstFormat.timeZone = TimeZone.getDefault()

            val stt = pstFormat.format(datee)
            return stt
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun convertTimeFormmate(inPattern: String, outPattern: String, time: String?): String {
        try {
            // No zone is set, so both steps use the device zone and only the pattern changes.
            val date = SimpleDateFormat(inPattern, Locale.getDefault()).parse(time)
            val formattedDate =
                SimpleDateFormat(outPattern, Locale.getDefault()).format(date)
            return formattedDate
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }


    fun getCalender(formatte: String, dateTime: String): Calendar {
        val mCalendar = Calendar.getInstance()
        try {
            val dateSource = SimpleDateFormat(formatte)
            // If parsing fails, the calendar keeps the current time.
            mCalendar.setTime(dateSource.parse(dateTime))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return mCalendar
    }

    /**
     * With from "MMM" and month "Feb", the text "Feb 01 <year>" parses to the 1st, which is then
     * formatted with `to`.
     */
    fun getMonthStartDate(to: String, from: String, month: String): String {
        var startDate = ""
        try {
            // First day of the given month in the current year
            val start = SimpleDateFormat("$from dd yyyy").parse(
                "$month 01 ${Calendar.getInstance()[Calendar.YEAR]}"
            )
            startDate = SimpleDateFormat(to).format(start)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return startDate
    }

    fun getMonthEndDate(to: String, from: String, month: String): String {
        var endDate = ""
        try {
            val mCalendar = Calendar.getInstance()
            mCalendar.setTime(
                SimpleDateFormat("$from dd yyyy").parse(
                    "$month 01 ${Calendar.getInstance()[Calendar.YEAR]}"
                )
            )
            // One month ahead, then back one day: last day of the month
            mCalendar.add(Calendar.MONTH, 1)
            // Starting from the 1st makes month lengths automatic: Feb 1 plus a month is Mar 1,
            // and minus a day is Feb 28 or 29.
            mCalendar.add(Calendar.DAY_OF_MONTH, -1)
            endDate = SimpleDateFormat(to).format(mCalendar.getTime())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return endDate
    }

    fun convertToUtc(dateStr: String?, serverFormat: String?): String? {

        return SimpleDateFormat(serverFormat).run {
            // The text is parsed in the device zone and then re-rendered in UTC, so "15:00" on a
            // UTC+5 device becomes "10:00".
            timeZone = TimeZone.getDefault()
            val date = parse(dateStr)
            timeZone = TimeZone.getTimeZone("UTC")
            format(date)
        }
    }


    fun utcToLocal(format: String, strDate: String): String {
        // Only ParseException is caught, so an invalid pattern still throws to the caller.
        try {
            val utcFormat = SimpleDateFormat(format, Locale.getDefault())
            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
            val datee = utcFormat.parse(strDate)
            val pstFormat =
                SimpleDateFormat(format, Locale.getDefault())
            pstFormat.timeZone = TimeZone.getDefault()

            println(pstFormat.format(datee))
            return pstFormat.format(datee)

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""

    }
}
