package app.inject

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/*
 * Helpers for the form fields: a TextInputLayout wrapping an EditText. A text listener gets the
 * field and the text around each edit as (textBefore, changedText, insertedText, textAfter), as
 * EditTextChangeWatcher splits it.
 */

/** The field's current text, or "" when it has no EditText. */
fun TextInputLayout.getInputText(): String = editText?.text?.toString().orEmpty()

fun TextInputLayout.inputText(): String = getInputText()

val TextInputLayout.inputText: String
    @JvmName("inputTextProperty")
    get() = getInputText()

/** Sets the text without the floating hint's animation, so a prefilled form appears at rest. */
fun TextInputLayout.setTextWithoutHintAnimation(text: CharSequence?) {
    val animationEnabled = isHintAnimationEnabled
    isHintAnimationEnabled = false
    editText?.setText(text)
    isHintAnimationEnabled = animationEnabled
}

/** Replaces the field's text with itself without leading and trailing blanks. */
fun TextInputLayout.trimInputText() {
    val text = getInputText()
    val trimmed = text.trim()
    if (trimmed != text) editText?.setText(trimmed)
}

@JvmName("trimInputTextOf")
fun trimInputText(layout: TextInputLayout) {
    layout.trimInputText()
}

/**
 * Marks the field as invalid (true) or valid again (false). The mark carries no message of its
 * own; callers that have one set TextInputLayout.error themselves.
 */
fun TextInputLayout.setErrorState(isError: Boolean) {
    if (isError) {
        isErrorEnabled = true
        error = " "
    } else {
        error = null
        isErrorEnabled = false
    }
}

fun EditText.addTextChangedListener(
    listener: EditText.(textBefore: String, changedText: String, insertedText: String, textAfter: String) -> Unit,
) {
    addTextChangedListener(EditTextChangeWatcher(this) { editText, before, changed, inserted, after ->
        editText.listener(before, changed, inserted, after)
    })
}

fun TextInputLayout.addTextChangedListener(
    listener: EditText.(textBefore: String, changedText: String, insertedText: String, textAfter: String) -> Unit,
) {
    editText?.addTextChangedListener(listener)
}

/** The same text listener as [addTextChangedListener]: it runs after every edit of the field. */
fun TextInputLayout.setOnEditorActionListener(
    listener: EditText.(textBefore: String, changedText: String, insertedText: String, textAfter: String) -> Unit,
) {
    addTextChangedListener(listener)
}

/** Turns off the keyboard's auto-correction and auto-completion for the field. */
fun EditText.clearInputFlag() {
    inputType = inputType and
        InputType.TYPE_TEXT_FLAG_AUTO_CORRECT.inv() and
        InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE.inv()
}

@JvmName("clearInputFlagOf")
fun clearInputFlag(editText: EditText) {
    editText.clearInputFlag()
}

/**
 * Formats the field's text as the user types by [mask]: a character in square brackets is a place
 * for one character typed (0 for a digit, A for a letter, _ for either), every other character is
 * written by the mask itself. "[00].[00].[0000]" turns "01022020" into "01.02.2020".
 */
fun TextInputLayout.applyInputMask(mask: String) {
    editText?.applyInputMask(mask)
}

fun EditText.applyInputMask(mask: String) {
    val watcher = InputMaskWatcher(mask)
    addTextChangedListener(watcher)
    // Text set before the mask is formatted too.
    text?.let { watcher.afterTextChanged(it) }
}

private class InputMaskWatcher(mask: String) : TextWatcher {

    private sealed class Token {
        class Literal(val char: Char) : Token()
        class Slot(val kind: Char) : Token() {
            fun accepts(c: Char): Boolean = when (kind) {
                '0', '9' -> c.isDigit()
                'A', 'a' -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
        }
    }

    private val tokens: List<Token> = parse(mask)

    private var isUpdating = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (isUpdating) return
        val formatted = format(extract(s.toString()))
        if (formatted == s.toString()) return
        isUpdating = true
        s.replace(0, s.length, formatted)
        Selection.setSelection(s, s.length)
        isUpdating = false
    }

    /** The characters the user typed: the text without what the mask writes itself. */
    private fun extract(text: String): String {
        val typed = StringBuilder()
        var position = 0
        for (c in text) {
            val token = tokens.getOrNull(position) ?: break
            if (token is Token.Literal && token.char == c) {
                position++
                continue
            }
            while (position < tokens.size && tokens[position] is Token.Literal) position++
            val slot = tokens.getOrNull(position) as? Token.Slot ?: break
            if (slot.accepts(c)) {
                typed.append(c)
                position++
            }
        }
        return typed.toString()
    }

    /** The typed characters placed into the mask, which ends with the last one typed. */
    private fun format(typed: String): String {
        val result = StringBuilder()
        val pending = StringBuilder()
        var index = 0
        for (token in tokens) {
            if (index >= typed.length) break
            when (token) {
                is Token.Literal -> pending.append(token.char)
                is Token.Slot -> {
                    result.append(pending).append(typed[index++])
                    pending.setLength(0)
                }
            }
        }
        return result.toString()
    }

    private companion object {
        fun parse(mask: String): List<Token> {
            val tokens = mutableListOf<Token>()
            var inSlots = false
            for (c in mask) {
                when {
                    c == '[' -> inSlots = true
                    c == ']' -> inSlots = false
                    inSlots -> tokens += Token.Slot(c)
                    else -> tokens += Token.Literal(c)
                }
            }
            return tokens
        }
    }
}
