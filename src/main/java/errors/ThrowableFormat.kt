package errors

import android.util.Log

/** The error as log text: its class, message and stack trace, causes included. */
fun Throwable.format(): String = Log.getStackTraceString(this)
