/*
 * Keeps the caret pinned at the end of the text: any other selection is replaced by setSelection,
 * which re-enters this callback with the end position and then reaches super.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class SelectionEndEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

	override fun onSelectionChanged(selStart: Int, selEnd: Int) {
		text?.let { text ->
			val length = text.length
			if (selStart != length || selEnd != length) {
				setSelection(length, length)
				return
			}
		}

		super.onSelectionChanged(selStart, selEnd)
	}
}
