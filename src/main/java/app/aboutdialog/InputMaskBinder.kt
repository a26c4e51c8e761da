package app.aboutdialog

import android.widget.EditText
import app.inject.EditTextChangeWatcher
import kotlin.text.Regex

fun EditText.bindMask(mask: Pair<String, Regex>) {
	EditTextChangeWatcher.addTextChangedListener(this) { before, old, new, after ->
		val value = (before + new + after)
		// The typed text completed with the rest of the mask, for validation
		val maskedValue = value + mask.first.drop(value.length)

		val isValid = mask.second.matches(maskedValue)

		// The user deleted a divider space, so the character before it is removed too.
		fun isNeedMove() = new.isEmpty() && old == " "

		fun isBlockDivider() =
				mask.first.drop(value.length).startsWith(" ")

		// With mask "00 00", typing "12" gives "12 ".
		val newValue: String = when {
			(isNeedMove() || !isValid) -> value.dropLast(1)
			(isBlockDivider()) -> "$value "
			else -> value
		}

		// Only rewrite the text when the mask changed it
		if (value != newValue) setText(newValue)
	}
}
