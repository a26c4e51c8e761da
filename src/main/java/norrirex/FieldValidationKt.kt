package norrirex

import android.text.TextUtils

/**
 * Blank input calls only onBlank. Otherwise the text must be exactly 10 digits, so "12345" or
 * "12345abcde" call onError.
 */
inline fun String.validateDigitsOrError(
        onBlank: () -> Unit,
        onError: () -> Unit
): Boolean {
    val isValid = when {
        isBlank() -> {
            onBlank()
            false
        }
        !TextUtils.isDigitsOnly(this) || length != 10 -> {
            onError()
            false
        }
        else -> true
    }
    return isValid
}

/**
 * Whitespace-only text also counts as blank. This behaves the same as isNotBlankOrBlankAction.
 */
inline fun String.ensureNotBlank(onBlank: () -> Unit): Boolean {
    val isValid: Boolean = when {
        isBlank() -> {
            onBlank()
            false
        }
        else -> true
    }
    return isValid
}

inline fun String.isNotBlankOrBlankAction(onBlank: () -> Unit): Boolean {
    val isValid: Boolean = when {
        isBlank() -> {
            onBlank()
            false
        }
        else -> true
    }
    return isValid
}
