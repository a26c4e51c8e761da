/*
 * Zero-argument action whose invoke body is empty, so calling it has no effect.
 */
package ru.syredex.android.prepay

internal class NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
