/*
 * Maps a PaymentSource to its firstPart value, using 0 when firstPart is null.
 */
package ru.syredex.android.prepay

import payment.PaymentSource

internal class ExtractIdMapper : Function1<PaymentSource, Long> {
    override fun invoke(it: PaymentSource): Long {
        return it.firstPart ?: 0L
    }
}
