/*
 * Reassembles the field text and checks it against the type patterns of the owning
 * ProfileGrzEditText, each a pair of a type and its masks. A mask that continues with a space
 * right after the entered text gets a space appended automatically. Text that fits no pattern, or
 * a deleted separator space, drops the last character. Finally the listener receives the types
 * that still match the resulting text.
 */
package ru.syredex.android.common.ui.widget

import android.widget.EditText

internal class ProfileGrzTextChangedListener(
    private val editText: ProfileGrzEditText
) : (EditText, String, String, String, String) -> Unit {

    override fun invoke(
        view: EditText,
        before: String,
        old: String,
        text: String,
        after: String
    ) {
        val enteredText = before + text + after

        var suitablePatterns = ProfileGrzEditText.filterTypesByMask(editText, enteredText)

        val filterType = editText.selectedType
        // When two patterns fit and the user has already chosen a type, only that type's masks
        // decide the result.
        if (filterType != null && suitablePatterns.size == 2) {
            suitablePatterns = suitablePatterns.filter { pattern -> pattern.first == filterType }
        }

        // Delete mode is when nothing was inserted and the removed character was a single space,
        // so the last character of the remaining text is removed as well.
        val deleteMode = text.isEmpty() && old == " "

        var containPatternWithTerminatorSymbol = false

        val patternMasks = arrayListOf<String>()
        suitablePatterns.forEach {
            patternMasks.addAll(it.second)
        }

        // For example, with entered text "A123" and mask "A123 BC", dropping four characters
        // leaves " BC", so a space is appended.
        patternMasks.forEach {
            if (it
                .drop(enteredText.length)
                .startsWith(" ")
            ) {
                containPatternWithTerminatorSymbol = true
            }
        }

        val stringResult = when {
            !deleteMode && suitablePatterns.isNotEmpty() -> {
                if (containPatternWithTerminatorSymbol) {
                    enteredText + " "
                } else {
                    enteredText
                }
            }

            else -> {
                // Either no pattern accepts the text or delete mode is on, so the last character
                // of the combined text is rejected.
                enteredText.dropLast(1)
            }
        }

        if (enteredText != stringResult) {
            view.setText(stringResult)
        }

        // Empty text reports the types of all patterns again instead of filtering by an empty
        // mask.
        val forSearch = if (stringResult == "") {
            ProfileGrzEditText.patterns(editText)
        } else {
            ProfileGrzEditText.filterTypesByMask(editText, stringResult)
        }

        ProfileGrzEditText.listener(editText)?.invoke(
            forSearch.map { it.first }
        )
    }
}
