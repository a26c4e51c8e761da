/*
 * A no-argument callback that does nothing.
 */
package ru.syredex.android.fines.details

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
