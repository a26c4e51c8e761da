/*
 * Predicate that passes a PaymentSource exactly when its isSelected flag is true.
 */
package ru.syredex.android.prepay

import payment.PaymentSource

internal class IsPaidFilter : Function1<PaymentSource, Boolean> {
    override fun invoke(it: PaymentSource): Boolean {
        return it.isSelected
    }
}
