/*
 * Formats, parses and converts dates with a new SimpleDateFormat built on every call, mostly in a
 * Russian locale, so no formatter object is shared between calls or threads. Texts in the API form
 * "yyyy-MM-dd HH:mm:ss" are turned into epoch millis, then into display strings whose patterns
 * come from string resources or from callers. Millis are also turned into ISO strings, dates into
 * day bounds, and "dd.MM.yyyy" input is checked. Failures give null, "" or 0 instead of an
 * exception, so callers must treat those values as "could not parse".
 */
package app.inject

import android.content.res.Resources
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.rostaxes.android.R

object DateUtils {
    private const val DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    private const val DATE_FORMAT_FROM_API = "yyyy-MM-dd HH:mm:ss"
    private const val DATE_FORMAT_TYPE = "dd.MM.yyyy"

    /**
     * Month and weekday names in patterns such as MMMM and MMM come out in Russian because of this
     * locale.
     */
    private val ruLocale = Locale("RU")

    private fun toFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, ruLocale)

    fun Date.formatDate(format: String): String = toFormat(format).format(this)

    /**
     * Null text gives null. Strict parsing rejects out-of-range fields, so "2024-02-30" with
     * "yyyy-MM-dd" gives null instead of rolling over to a March date.
     */
    fun parseDate(text: String?, dateFormat: String): Date? {
        if (text == null) return null
        val format = toFormat(dateFormat)
        format.isLenient = false
        return try {
            format.parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Unlike parseDate, this parser stays lenient. Any exception from a bad pattern or bad text
     * gives "", and a null parse result falls back to the current time.
     */
    fun String.convertDateFormat(
        from: String,
        to: String
    ): String = try {
        val sourceFormat = SimpleDateFormat(from, ruLocale)
        (sourceFormat.parse(this) ?: Date()).formatDate(to)
    } catch (e: Exception) {
        ""
    }

    fun formatMillis(millis: Long, format: String): String = dateFormat(format).format(millis)

    /** The same as formatMillis, for the callers that name it formatDate. */
    fun formatDate(millis: Long, format: String): String = formatMillis(millis, format)

    /**
     * An unparseable input becomes 0 millis in parseIsoToMillis, so the epoch instant is formatted
     * instead of an error.
     */
    fun formatIsoDate(isoDateString: String, format: String): String = dateFormat(format).format(
        parseIsoToMillis(isoDateString)
    )

    fun formatLongDateTime(resources: Resources, isoDateString: String): String {
        // The date and time sub-patterns are put into the resource string's placeholders, so that
        // string sets their order and separators.
        val pattern = resources.getString(R.string.date_time_plain, "dd MMMM yyyy", "HH:mm")
        return formatIsoDate(isoDateString, pattern)
    }

    fun formatShortDateTime(resources: Resources, isoDateString: String): String {
        // Dots are removed, then the second space-separated word is cut to three characters. When
        // the resource puts the date first, that word is the month name, so "05 abcdef. 2024
        // 10:00" becomes "05 abc 2024 10:00".
        val pattern = resources.getString(R.string.date_time_plain, "dd MMM yyyy", "HH:mm")
        return formatIsoDate(isoDateString, pattern)
            .replace(".", "")
            .abbreviateSecondWord()
    }

    /**
     * Splits on single spaces only. Text with no space is returned unchanged, and a second word of
     * three or fewer characters is kept whole.
     */
    private fun String.abbreviateSecondWord(): String {
        val words = this.split(' ').toMutableList()
        if (words.size > 1) words[1] = words[1].take(3)
        return words.joinToString(" ")
    }

    fun toIsoString(millis: Long): String {
        val isoString = formatMillis(millis, DATE_FORMAT_ISO)
        // Only a zero UTC offset is shortened to "Z". Other offsets of the default time zone stay
        // as the formatter wrote them.
        return if (isoString.endsWith("+00:00")) isoString.replace(
            "+00:00",
            "Z"
        ) else isoString
    }

    fun currentYear(): Int {
        val c = Calendar.getInstance()
        return c[Calendar.YEAR]
    }

    /** The same as currentYear, for the callers that name it getCurrentYear. */
    fun getCurrentYear(): Int = currentYear()

    /** The same as String.convertDateFormat, for the callers that pass the date as the first argument. */
    @JvmName("convertDateFormatOf")
    fun convertDateFormat(date: String, from: String, to: String): String = date.convertDateFormat(from, to)

    /**
     * Works in the default time zone and returns a new Date, leaving the receiver unchanged;
     * startOfDay below does the same.
     */
    fun Date.endOfDay(): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.time
    }

    fun Date.startOfDay(): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    // Argument forms of Date.startOfDay()/Date.endOfDay() for callers that write
    // DateUtils.startOfDay(date); the JVM names differ from the extensions' to avoid a clash.
    @JvmName("startOfDayOf")
    fun startOfDay(date: Date): Date = date.startOfDay()

    @JvmName("endOfDayOf")
    fun endOfDay(date: Date): Date = date.endOfDay()

    // Returns true when the date can't be parsed or its year lies outside 1950..2100.
    fun isInvalidDate(date: String): Boolean {
        val dateFormat = SimpleDateFormat(DATE_FORMAT_TYPE, Locale.getDefault())
        dateFormat.isLenient = false

        return try {
            val calendar = Calendar.getInstance()
            // A null parse becomes 0 millis, whose year, 1970 in most zones, falls in the invalid
            // range. Years run from 1950 to 2100 inclusive, so "31.12.2100" passes and
            // "01.01.2101" fails. This parser uses the default locale, unlike the others.
            calendar.setTimeInMillis(dateFormat.parse(date)?.time ?: 0L)
            val year = calendar.get(Calendar.YEAR)
            year < 1950 || year >= 2101
        } catch (exc: ParseException) {
            true
        }
    }

    fun parseIsoToMillis(date: String): Long = try {
        // A parse failure and the epoch both give 0, so callers cannot tell them apart.
        dateFormat(DATE_FORMAT_FROM_API).parse(date)?.time ?: 0
    } catch (e: ParseException) {
        0
    }

    /**
     * toHours truncates, so 11 h 59 min gives false. Millis in the future give a negative
     * difference and also false.
     */
    fun isOlderThanHalfDay(millis: Long): Boolean = TimeUnit.MILLISECONDS.toHours(
        System.currentTimeMillis() - millis
    ) >= 12

    private fun dateFormat(pattern: String): DateFormat = SimpleDateFormat(pattern, ruLocale)
}
