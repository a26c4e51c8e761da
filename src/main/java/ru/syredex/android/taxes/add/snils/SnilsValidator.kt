/*
 * Checks SNILS input and reports invalid input to analytics. The error is checked in order: raw
 * length first, then the check number. That number is a weighted sum of the first nine digits,
 * taken mod 101. The normalize helper is also used by the presenter before sending the number.
 */
package ru.syredex.android.taxes.add.snils

import android.content.Context
import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import app.inject.removeWhitespace
import ru.rostaxes.android.R

class SnilsValidator(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker
) {
    companion object {
        fun normalize(input: String): String = input.replace("-", "").removeWhitespace()
    }

    @StringRes
    private fun getInputError(snils: String): Int? = when {
        snils.length < 14 -> if (snils.isNotEmpty()) R.string.add_snils_input_error_invalid
        else R.string.add_snils_input_error_empty
        isValidSnils(snils) -> null
        else -> R.string.add_snils_input_error_control_sum
    }

    fun isValidSnils(input: String): Boolean {
        val snils = normalize(input)
        // The first nine digits get weights 9 down to 1. A non-digit makes digitToInt throw.
        val numberPart = snils.substring(0..8)
        var sum = 0
        var multiplicand = 9
        for (ch in numberPart) {
            val number = ch.digitToInt()
            sum += number * multiplicand--
        }
        // For example, digits 112233445 give 95, so the last two digits must be 95. A sum mod 101
        // equal to 100 is treated as 0.
        val checksum = sum.mod(101)
        val normalizedChecksum = if (checksum == 100) 0 else checksum
        val actualChecksum = Integer.parseInt(snils.substring(9..10))
        return normalizedChecksum == actualChecksum
    }

    fun validateAndReport(input: String, @StringRes screenRes: Int): Int? {
        val error = getInputError(input)
        if (error != null) {
            val errorParams = mapOf(
                context.getString(R.string.event_profile_add_snils_input) to input,
                context.getString(R.string.event_from_params) to context.getString(screenRes)
            )
            analyticsManager.trackTaxEvent(R.string.event_profile_add_snils_validation_fail, params = errorParams)
        }
        return error
    }
}
