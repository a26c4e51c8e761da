/*
 * Splits each edit of an EditText into the text before the edited range, the replaced text, the
 * inserted text and the text after it, then passes all four to one listener. beforeTextChanged
 * takes three parts from the old text, onTextChanged takes the inserted part from the new text,
 * and afterTextChanged delivers them. Every companion helper ends in EditText.attach, which adds a
 * new watcher on each call.
 */
package app.inject

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class EditTextChangeWatcher(
    private val editText: EditText,
    private val listener: (
        editText: EditText,
        textBefore: String,
        changedText: String,
        insertedText: String,
        textAfter: String,
    ) -> Unit,
) : TextWatcher {

    private var textBefore = ""
    private var changedText = ""
    private var insertedText = ""
    private var textAfter = ""

    /**
     * Set only while the listener runs. If the listener edits the field, the nested
     * afterTextChanged returns early.
     */
    private var isNotifying = false

    companion object {
        fun EditText.attach(
            listener: (
                editText: EditText,
                textBefore: String,
                changedText: String,
                insertedText: String,
                textAfter: String,
            ) -> Unit,
        ) {
            // The one-argument call resolves to the platform member that takes a TextWatcher.
            addTextChangedListener(EditTextChangeWatcher(this, listener))
        }

        /** Listens to [editText]'s edits; the listener gets the field and the split text. */
        @JvmName("attachTo")
        fun attach(
            editText: EditText,
            listener: (
                editText: EditText,
                textBefore: String,
                changedText: String,
                insertedText: String,
                textAfter: String,
            ) -> Unit,
        ) {
            editText.attach(listener)
        }

        /** Listens to [editText]'s edits with the field as the listener's receiver. */
        fun addTextChangedListener(
            editText: EditText,
            listener: EditText.(textBefore: String, changedText: String, insertedText: String, textAfter: String) -> Unit,
        ) {
            editText.attach { field, before, changed, inserted, after -> field.listener(before, changed, inserted, after) }
        }

        @JvmName("addTextChangedListenerTo")
        fun EditText.addTextChangedListener(
            listener: EditText.(textBefore: String, changedText: String, insertedText: String, textAfter: String) -> Unit,
        ) {
            addTextChangedListener(this, listener)
        }
    }

    /**
     * Example: replacing "ll" in "hello" with "y" (start 2, count 2) gives "he", "ll" and "o".
     * onTextChanged then sees "heyo" with count 1 and stores "y".
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        textBefore = s.subSequence(0, start).toString()
        changedText = s.subSequence(start, start + count).toString()
        textAfter = s.subSequence(start + count, s.length).toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        insertedText = s.subSequence(start, start + count).toString()
    }

    override fun afterTextChanged(s: Editable) {
        if (isNotifying) return

        isNotifying = true

        listener.invoke(
            editText,
            textBefore,
            changedText,
            insertedText,
            textAfter,
        )

        isNotifying = false
    }
}
