/*
 * Checks the INN search form fields, returns a map of error text for each field to the caller, and
 * logs analytics before calling the success callback. validate sorts each field using
 * emptyFieldMessage, maxLength and notFullMessage, then uses fieldKey to name each field in the
 * click event. All four lookups throw IllegalArgumentException for an id that is not one of the
 * five known input layouts.
 */
package app.inn.search

import android.content.Context
import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import ru.rostaxes.android.R
import ru.rostaxes.android.R.id.tilBirthDate
import ru.rostaxes.android.R.id.tilName
import ru.rostaxes.android.R.id.tilPassportNumber
import ru.rostaxes.android.R.id.tilPatronymic
import ru.rostaxes.android.R.id.tilSurname

class InnSearchValidator(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker
) {

    fun validate(
        fields: Map<Int, String>,
        @StringRes from: Int,
        onValidationResult: (Map<Int, String>) -> Unit,
        onSuccess: () -> Unit
    ) {
        // An empty string means the field passed. For example, a 9-character birth date is not
        // empty, but 9 < 10, so it gets the birth date not-full text.
        val validationResult = fields.mapValues { (id, value) ->
            when {
                value.isEmpty() -> emptyFieldMessage(id)
                value.length < maxLength(id) -> notFullMessage(id)
                else -> ""
            }
        }
        // Errors go to the caller before analytics and before the success check, so fields that
        // now pass have their errors cleared even when the form as a whole still fails.
        onValidationResult(validationResult)
        // The click event carries one true/false value per field (true when the field has no
        // error), plus the string resource named by from, under the from-param key.
        analyticsManager.trackTaxEvent(
            R.string.event_find_inn_input_click,
            params = validationResult.map { (id, errorText) -> fieldKey(id) to errorText.isEmpty() }
                .toMap().plus(Pair(context.getString(R.string.event_from_params), context.getString(from))).toMutableMap()
        )
        // An empty fields map also passes this check, so onSuccess runs even when nothing was
        // checked.
        if (validationResult.all { (_, errorText) -> errorText.isEmpty() }) {
            analyticsManager.trackTaxEvent(
                R.string.event_find_inn_validated,
                params = mapOf(context.getString(R.string.event_from_params) to context.getString(from))
            )
            onSuccess()
        }
    }

    private fun emptyFieldMessage(id: Int) =
        when (id) {
            tilPatronymic -> null
            tilSurname -> R.string.search_inn_surname_empty
            tilName -> R.string.search_inn_name_empty
            tilBirthDate -> R.string.search_inn_birth_date_empty
            tilPassportNumber -> R.string.search_inn_passport_number_empty
            else -> throw IllegalArgumentException("Unknown view id")
        }?.let(context::getString)
            .orEmpty()

    private fun maxLength(id: Int) =
        when (id) {
            tilBirthDate -> 10
            tilPassportNumber -> 11
            tilName, tilSurname -> 2
            // Patronymic never fails: its empty and not-full messages are null and become empty
            // strings, and no length can be below its minimum of 0.
            tilPatronymic -> 0
            else -> throw IllegalArgumentException("Unknown view id")
        }

    private fun notFullMessage(id: Int) =
        when (id) {
            tilPatronymic -> null
            tilSurname, tilName -> R.string.search_inn_field_not_full
            tilBirthDate -> R.string.search_inn_birth_date_not_full
            tilPassportNumber -> R.string.search_inn_field_not_full
            else -> throw IllegalArgumentException("Unknown view id")
        }?.let(context::getString)
            .orEmpty()

    private fun fieldKey(fieldId: Int) =
        when (fieldId) {
            tilBirthDate -> "birth_date"
            tilName -> "name"
            tilPassportNumber -> "passport_number"
            tilPatronymic -> "patronymic"
            tilSurname -> "surname"
            else -> throw IllegalArgumentException("Unknown view id")
        }
}
