package ru.syredex.android.common.utils

import android.widget.EditText
import app.inject.EditTextChangeWatcher

/**
 * Text-change listening for the older screens.
 */
object EditTextHelper {

    /**
     * Calls [listener] after every edit of [editText] with the text split around the edit: the
     * text before the edited range, the replaced text, the inserted text and the text after it.
     * For example "hello" with "ll" replaced by "LLX" gives "he", "ll", "LLX", "o".
     */
    fun addTextChangedListener(
        editText: EditText,
        listener: (before: String, old: String, new: String, after: String) -> Unit
    ) {
        editText.addTextChangedListener(
            EditTextChangeWatcher(editText) { _, before, old, new, after ->
                listener(before, old, new, after)
            }
        )
    }
}
