/*
 * Holds a shared action that does nothing when invoked.
 */
package ru.syredex.android.feed

internal val noOpAction: () -> Unit = {}
