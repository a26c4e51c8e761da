package app.inject

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import ru.rostaxes.android.R

private const val TAG = "App"

/** The key under which presenters put a user-facing error text into an error bundle. */
private const val KEY_ERROR_MESSAGE = "error_message"

/** An error nobody has to react to: it is only logged. */
fun Throwable.ignore() {
    Log.w(TAG, "Ignored error", this)
}

@JvmName("ignoreThrowable")
fun ignore(throwable: Throwable?) {
    throwable?.ignore()
}

/** Prints the error with its stack trace to the log. */
fun Throwable?.print() {
    if (this == null) return
    Log.e(TAG, message ?: javaClass.name, this)
}

@JvmName("printThrowable")
fun print(throwable: Throwable?) {
    throwable.print()
}

fun Throwable.logError() {
    Log.e(TAG, message ?: javaClass.name, this)
}

@JvmName("logErrorThrowable")
fun logError(throwable: Throwable) {
    throwable.logError()
}

/** Writes [message] to the log at [priority] (one of android.util.Log's levels). */
fun logMessage(priority: Int, message: Any?) {
    Log.println(priority, TAG, message.toString())
}

fun log(priority: Int, message: Any?) {
    logMessage(priority, message)
}

/**
 * The text of an error bundle: the message the server sent, or the generic error text when the
 * bundle carries none (errors that are not API errors give an empty bundle).
 */
fun Bundle?.getErrorMessage(context: Context): String {
    val message = this?.getString(KEY_ERROR_MESSAGE)
    return if (message.isNullOrBlank()) context.getString(R.string.error_list_unknown) else message
}

@JvmName("getErrorMessageOf")
fun getErrorMessage(bundle: Bundle?, context: Context): String = bundle.getErrorMessage(context)

/** True when the request failed for want of a connection rather than with a server answer. */
fun Throwable.isNetworkError(): Boolean =
    this is UnknownHostException ||
        this is ConnectException ||
        this is SocketTimeoutException ||
        this is SSLException

val Throwable.isNetworkError: Boolean
    @JvmName("isNetworkErrorProperty")
    get() = isNetworkError()

/* Null checks that turn a missing value into an exception. */

fun <T> T?.orThrow(): T = this ?: throw IllegalStateException("Required value was null")

fun <T> T?.notNull(): T = orThrow()

fun <T> T?.ensureNotNull(): T = orThrow()

fun <T> T?.requireValue(): T = this ?: throw IllegalArgumentException("Required value was null")

fun <T> T?.nullOrThrow(exception: Throwable): T = this ?: throw exception

fun <T> T?.requireParcelable(): T = this ?: throw IllegalArgumentException("Required parcelable was null")

@JvmName("requireParcelableOf")
fun <T> requireParcelable(value: T?): T = value.requireParcelable()

fun String?.requireStringArgument(): String =
    this ?: throw IllegalArgumentException("Required string argument was null")

/* Defaults for missing values. */

fun Int?.orDefault(): Int = this ?: 0

fun Long?.orDefault(): Long = this ?: 0L

@JvmName("orDefaultInt")
fun orDefault(value: Int?): Int = value.orDefault()

@JvmName("orDefaultLong")
fun orDefault(value: Long?): Long = value.orDefault()

fun String?.valueOrDefault(): String = this ?: ""
