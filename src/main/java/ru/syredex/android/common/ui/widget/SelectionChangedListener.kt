package ru.syredex.android.common.ui.widget

/**
 * Told about caret moves of a text field: the new selection start and end.
 */
fun interface SelectionChangedListener {
    fun onSelectionChanged(selStart: Int, selEnd: Int)
}
