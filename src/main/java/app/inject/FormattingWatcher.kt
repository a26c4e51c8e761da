/*
 * Rewrites an edit field's text after every change into the grouped document number form.
 */
package app.inject

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher

/** Класс для форматирования ввода номера документа пользователем */
class FormattingWatcher : TextWatcher {

    private var isUpdating = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* no op */
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        /* no op */
    }

    override fun afterTextChanged(s: Editable): Unit = with(s) {
        // Replacing the text fires this callback again; the flag makes that nested call return at
        // once.
        if (isUpdating) return

        if (isNotEmpty()) {
            val formattedPart = DocumentNumberFormatter.format(toString())

            isUpdating = true
            replaceWithoutFilters(formattedPart)

            // After a successful replace, the cursor moves to the end of the formatted text.
            if (formattedPart == s.toString()) {
                Selection.setSelection(s, formattedPart.length)
            }

            isUpdating = false
        }
    }

    /** Заменяет текст, игнорирую фильтры [Editable] */
    private fun Editable.replaceWithoutFilters(rawString: String) {
        val oldFilters = filters
        // Filters are cleared during the replace so none can alter or reject the formatted text,
        // then they are restored.
        filters = NO_FILTERS
        replace(0, length, rawString, 0, rawString.length)
        filters = oldFilters
    }

    companion object {
        private val NO_FILTERS = emptyArray<InputFilter>()
    }
}
