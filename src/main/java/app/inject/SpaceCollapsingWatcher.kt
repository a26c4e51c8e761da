/*
 * Keeps an edit field free of repeated spaces by collapsing every run of spaces into one as the
 * user types.
 */
package app.inject

import android.text.Editable
import android.text.TextWatcher

class SpaceCollapsingWatcher : TextWatcher {

    private var isUpdating = false

    private fun collapseSpaces(s: String): String {
        return Regex(" +").replace(s, " ")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        if (isUpdating || editable.isEmpty()) {
            return
        }

        isUpdating = true

        val strictString = editable.toString()
        val collapsedString = collapseSpaces(strictString)

        // Writes back only when something changed, for example "a   b" becomes "a b"; tabs and
        // other whitespace are left alone.
        if (collapsedString != strictString) {
            editable.replace(0, editable.length, collapsedString, 0, collapsedString.length)
        }

        isUpdating = false
    }
}
