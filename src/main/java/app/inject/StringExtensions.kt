package app.inject

import android.net.Uri
import android.util.Patterns

/* Text clean-up */

/** The text without any whitespace: "А 123 ВС 77" becomes "А123ВС77". */
fun String.removeWhitespace(): String = filterNot { it.isWhitespace() }

@JvmName("removeWhitespaceOf")
fun removeWhitespace(text: String): String = text.removeWhitespace()

fun String.removeSpaces(): String = removeWhitespace()

/** Only the digits of the text: "+7 (900) 123-45-67" becomes "79001234567". */
fun String.digitsOnly(): String = filter { it.isDigit() }

@JvmName("digitsOnlyOf")
fun digitsOnly(text: String): String = text.digitsOnly()

/** A document number in the app's form: "12ab345678" becomes "12 AB 345678". */
fun String.formatIdentifier(): String = DocumentNumberFormatter.format(this)

@JvmName("formatIdentifierOf")
fun formatIdentifier(text: String): String = text.formatIdentifier()

/** The last four characters, as card numbers are shown: "4276 **** **** 1234" gives "1234". */
fun String.last4DigitCard(): String = takeLast(4)

fun String.takeLastFour(): String = takeLast(4)

/* Validation */

fun String.isValidEmail(): Boolean = isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@JvmName("isValidEmailOf")
fun isValidEmail(text: String): Boolean = text.isValidEmail()

/** A Russian mobile number given as its digits: 11 digits starting with 7 or 8. */
fun String.isValidPhone(): Boolean {
    val digits = digitsOnly()
    return digits.length == 11 && (digits.startsWith("7") || digits.startsWith("8"))
}

@JvmName("isValidPhoneOf")
fun isValidPhone(text: String): Boolean = text.isValidPhone()

/** A text that is a JSON object. */
val String.isCurlyBraced: Boolean
    get() = trim().let { it.startsWith("{") && it.endsWith("}") }

/** A text that is a JSON array. */
val String.isSquareBracketed: Boolean
    get() = trim().let { it.startsWith("[") && it.endsWith("]") }

/* Links */

fun String.isHttpLink(): Boolean =
    startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)

val String.isHttpLink: Boolean
    @JvmName("isHttpLinkProperty")
    get() = isHttpLink()

@JvmName("isHttpLinkOf")
fun isHttpLink(link: String?): Boolean = link?.isHttpLink() ?: false

fun String.isWebUrl(): Boolean = isHttpLink()

fun String.isTelLink(): Boolean = startsWith("tel:", ignoreCase = true)

@JvmName("isTelLinkOf")
fun isTelLink(link: String): Boolean = link.isTelLink()

fun String.isMailtoLink(): Boolean = startsWith("mailto:", ignoreCase = true)

@JvmName("isMailtoLinkOf")
fun isMailtoLink(link: String): Boolean = link.isMailtoLink()

private const val APP_SCHEME = "syredex"

/** A link into the app itself: its scheme is the app's own. */
fun Uri.isAppScheme(): Boolean = scheme.equals(APP_SCHEME, ignoreCase = true)

fun isAppLink(link: String): Boolean = Uri.parse(link).isAppScheme()

/* Numbers */

fun Boolean.booleanToInt(): Int = if (this) 1 else 0

@JvmName("booleanToIntOf")
fun booleanToInt(value: Boolean): Int = value.booleanToInt()

/** [percent] per cent of the value, rounded down. */
fun Long.percentOf(percent: Int): Long = this * percent / 100

@JvmName("percentOfValue")
fun percentOf(value: Long, percent: Int): Long = value.percentOf(percent)

fun Long.percent(percent: Int): Long = percentOf(percent)

/** The lower 16 bits, as fragments' request codes reach their activity. */
fun Int.getLow16Bits(): Int = this and 0xffff

/** A number as a form shows it: without a fraction when it is whole ("1500"), else "1500.5". */
fun Double?.formatDecimal(): String {
    if (this == null) return ""
    return if (this % 1.0 == 0.0) toLong().toString() else toString()
}

/* Lists */

/** The items with [separator] between each two of them. */
fun <T : Any> List<T>.flattenListWith(separator: Any): List<Any> {
    val result = ArrayList<Any>(size * 2)
    forEachIndexed { index, item ->
        if (index > 0) result.add(separator)
        result.add(item)
    }
    return result
}

@JvmName("flattenListWithOf")
fun <T : Any> flattenListWith(items: List<T>, separator: Any): List<Any> = items.flattenListWith(separator)

/** The items with [divider] between each two of them, keeping the element type. */
fun <T : Any> List<T>.withDividers(divider: T): List<T> {
    val result = ArrayList<T>(size * 2)
    forEachIndexed { index, item ->
        if (index > 0) result.add(divider)
        result.add(item)
    }
    return result
}

/* UINs (payment identifiers) */

/** A UIN of the tax service, which all start with 182. */
fun String.startsWith182(): Boolean = startsWith("182")

val String.startsWith182: Boolean
    @JvmName("startsWith182Property")
    get() = startsWith182()

/** A UIN of the bailiffs' service, which all start with 322. */
fun String.startsWith322(): Boolean = startsWith("322")

val String.startsWith322: Boolean
    @JvmName("startsWith322Property")
    get() = startsWith322()
