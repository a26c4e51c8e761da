/*
 * String checks that run the caller's callback when a value fails and return whether it passed.
 * validateDigitsOrError needs exactly ten digits, so "12345" calls onError and "   " calls
 * onBlank. The other two checks only test for blank.
 */
package norrirex

import android.text.TextUtils

inline fun String.validateDigitsOrError(
        onBlank: () -> Unit,
        onError: () -> Unit
): Boolean {
    return when {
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
}

inline fun String.ensureNotBlank(onBlank: () -> Unit): Boolean {
    return when {
        isBlank() -> {
            onBlank()
            false
        }
        else -> true
    }
}

inline fun String.isNotBlankOrBlankAction(onBlank: () -> Unit): Boolean {
    return when {
        isBlank() -> {
            onBlank()
            false
        }
        else -> true
    }
}
