/*
 * Passes any Throwable to ignore; InteractionConfigurer installs it for errors.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val InteractErrorLogger: (Throwable) -> Unit = { it.ignore() }
