package app.inject

import android.content.Context
import android.content.res.Resources
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ru.rostaxes.android.R

/*
 * Money amounts are kept in kopecks. They are shown in roubles with the thousands split by spaces
 * and the kopecks after a comma only when there are any: 150000 is "1 500 ₽", 150050 is
 * "1 500,50 ₽".
 */

private const val KOPECKS_IN_ROUBLE = 100L

private fun amountFormat(): DecimalFormat {
    val symbols = DecimalFormatSymbols().apply {
        groupingSeparator = ' '
        decimalSeparator = ','
    }
    return DecimalFormat("#,##0.##", symbols).apply { minimumFractionDigits = 0 }
}

/** The amount in roubles without the currency: 150050 gives "1 500,50". */
private fun Long.formatRoubles(): String {
    val roubles = BigDecimal.valueOf(this).divide(BigDecimal.valueOf(KOPECKS_IN_ROUBLE))
    val format = amountFormat()
    // Kopecks are always shown with two digits: 150050 is "1 500,50", never "1 500,5".
    if (this % KOPECKS_IN_ROUBLE != 0L) format.minimumFractionDigits = 2
    return format.format(roubles)
}

fun Long.formatAmountValue(resources: Resources): String =
    resources.getString(R.string.app_amount_rub, formatRoubles())

fun Long.formatAmountValue(context: Context): String = formatAmountValue(context.resources)

fun Long.formatAmount(context: Context): String = formatAmountValue(context)

fun Long.formatAmount(resources: Resources): String = formatAmountValue(resources)

@JvmName("formatAmountOf")
fun formatAmount(amount: Long, context: Context): String = amount.formatAmountValue(context)

fun Int.formatAmount(context: Context): String = toLong().formatAmountValue(context)

fun Long.formatMoney(context: Context): String = formatAmountValue(context)

fun Long.amountProctor(context: Context): String = formatAmountValue(context)

fun Long.toAmount(context: Context): String = formatAmountValue(context)

fun Long.formatAmountFromContext(context: Context): String = formatAmountValue(context)

/** The amount in roubles, with the currency when [hasCurrency]: 150050 gives "1 500,50 ₽" or "1 500,50". */
fun Long.priceFormatted(formatter: app.di.AmountFormatter, hasCurrency: Boolean): String =
    if (hasCurrency) formatter.formatArgs(R.string.app_amount_rub, formatRoubles()) else formatRoubles()

/** Drops the kopecks: 150099 becomes 150000. */
fun roundDownTo100(amount: Long): Long = amount - amount % KOPECKS_IN_ROUBLE

/** Rounds down to whole hundreds of roubles. */
fun roundDownTo10000(amount: Long): Long = amount - amount % 10_000

/** Rounds down to whole thousands of roubles. */
fun roundDownTo100000(amount: Long): Long = amount - amount % 100_000

/** The amount in roubles without the currency, as typed into an amount field: 150050 gives "1 500,50". */
fun Long.toAmountText(context: Context): String = formatRoubles()

/** Lets a comma typed or formatted as the decimal separator read as a dot: "1 500,50" gives "1 500.50". */
fun String.normalizeDecimalSeparator(): String = replace(',', '.')

/** Reads a typed roubles amount into kopecks: "1 500.5" and "1 500,50" give 150050; unreadable input gives 0. */
fun String.parseMoneyToKopecks(): Long =
    removeWhitespace().normalizeDecimalSeparator().toBigDecimalOrNull()
        ?.movePointRight(2)?.setScale(0, java.math.RoundingMode.DOWN)?.toLong() ?: 0L

/** The kopecks amount in roubles: 150050 gives 1500.50. */
fun Long.toMoneyDecimal(): BigDecimal = BigDecimal.valueOf(this).divide(BigDecimal.valueOf(KOPECKS_IN_ROUBLE))
