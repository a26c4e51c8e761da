/*
 * Checks name fields and reports the result: validate turns each field id and text into an error
 * message, where an empty string means the field passed. Each id's minimum length and messages
 * come from the private lookups. The whole message map always goes to onValidationResult first.
 * Then either onSuccess runs, or an analytics event is sent with a pass flag for each field and
 * the step. Only tilSurname, tilName and tilPatronymic are accepted; any other id throws
 * IllegalArgumentException.
 */
package app.payment.di

import android.content.Context
import app.analytics.AnalyticsTracker
import ru.rostaxes.android.R

class FieldValidator(private val context: Context, private val analyticsManager: AnalyticsTracker) {

    private fun fieldName(viewId: Int) = when (viewId) {
        R.id.tilSurname -> "surname"
        R.id.tilName -> "name"
        R.id.tilPatronymic -> "patronymic"
        else -> throw IllegalArgumentException("Unknown view id")
    }

    /**
     * Patronymic has no empty message, so null falls through to "" and an empty patronymic passes
     * even in strict mode.
     */
    private fun emptyMessage(viewId: Int) = (when (viewId) {
        R.id.tilSurname -> R.string.search_inn_surname_empty
        R.id.tilName -> R.string.search_inn_name_empty
        R.id.tilPatronymic -> null
        else -> throw IllegalArgumentException("Unknown view id")
    })?.let { context.getString(it) } ?: ""

    private fun minLength(viewId: Int) = when (viewId) {
        R.id.tilSurname -> 2
        R.id.tilName -> 2
        // With 0 the length check can never fail for patronymic, since text.length < 0 is
        // impossible.
        R.id.tilPatronymic -> 0
        else -> throw IllegalArgumentException("Unknown view id")
    }

    private fun notFullMessage(viewId: Int) = (when (viewId) {
        R.id.tilSurname -> R.string.search_inn_field_not_full
        R.id.tilName -> R.string.search_inn_field_not_full
        R.id.tilPatronymic -> null
        else -> throw IllegalArgumentException("Unknown view id")
    })?.let { context.getString(it) } ?: ""

    /**
     * The empty check comes before the length check, so empty text never gets the not-full
     * message. Example: surname "" gives the empty message when strict and "" otherwise, "A" gives
     * the not-full message (1 < 2), and "Ab" gives "".
     */
    private fun validationMessage(viewId: Int, text: String, isStrict: Boolean): String {
        return if (text.isEmpty()) {
            if (isStrict) {
                emptyMessage(viewId)
            } else {
                ""
            }
        } else if (text.length < minLength(viewId)) {
            notFullMessage(viewId)
        } else {
            ""
        }
    }

    fun validate(
            fields: Map<Int, String>,
            step: Int,
            onValidationResult: (Map<Int, String>) -> Unit,
            onSuccess: () -> Unit,
            isStrict: Boolean = true
    ) {
        val validationResult = fields
                .mapValues { (id, text) -> validationMessage(id, text, isStrict) }
        // The map holds every field, passing ones with "", so callers also learn which fields are
        // now valid.
        onValidationResult(validationResult)

        // all() on an empty map is true, so calling with no fields goes straight to onSuccess.
        val valid = validationResult.values.all(String::isEmpty)
        if (valid) {
            onSuccess()
        } else {
            // Builds field name to passed flag. For example, surname "A" and name "Ivan" give
            // {surname=false, name=true}.
            val params = validationResult
                    .mapKeys { (id, _) -> fieldName(id) }
                    .mapValues { (_, message) -> message.isEmpty() }
                    .toMutableMap<String, Any>()
            // step is passed to getString as a string id, and its text is stored under the key
            // read from event_from_params.
            params[context.getString(R.string.event_from_params)] = context.getString(step)

            analyticsManager.sendEvent(R.string.event_profile_credentials_validation_fail, params)
        }
    }

}
