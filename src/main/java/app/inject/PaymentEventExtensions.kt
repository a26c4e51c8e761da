package app.inject

import ru.rostaxes.android.R
import ru.syredex.android.payment.entities.PaymentType

/**
 * The analytics event sent when a payment of this type is started, the same events the prepay
 * screen sends for its card, Google Pay, SBP and SBP-through-bank buttons.
 */
fun PaymentType.getPaymentEventRes(): Int = when (this) {
    PaymentType.CARD -> R.string.event_prepay_card_click
    PaymentType.GOOGLEPAY -> R.string.event_prepay_gpay_click
    PaymentType.SBP -> R.string.event_sbp_click
    PaymentType.SBP_SBER -> R.string.event_sbp_sber_click
}
