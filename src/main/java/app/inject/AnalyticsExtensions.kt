package app.inject

import android.os.Bundle
import app.analytics.AnalyticsTracker
import ru.syredex.android.payment.entities.PaymentType

/* Analytics helpers */

/** The payment method under which a payment type is reported: GOOGLEPAY becomes GOOGLE_PAY. */
fun PaymentType.toAnalyticsPaymentType(): AnalyticsTracker.PaymentMethod = when (this) {
    PaymentType.CARD -> AnalyticsTracker.PaymentMethod.CARD
    PaymentType.GOOGLEPAY -> AnalyticsTracker.PaymentMethod.GOOGLE_PAY
    PaymentType.SBP -> AnalyticsTracker.PaymentMethod.SBP
    PaymentType.SBP_SBER -> AnalyticsTracker.PaymentMethod.SBP_SBER
}

/**
 * Screens opened from a notification, a shortcut or a link carry their source under
 * "extra_source"; it becomes the tracker's attribution source. Without that key the current
 * source is left as it is.
 */
@JvmName("trackNotificationSourceOf")
fun Bundle?.trackNotificationSource(tracker: AnalyticsTracker) {
    this?.getString("extra_source")?.let { tracker.setSource(it) }
}

fun trackNotificationSource(arguments: Bundle?, tracker: AnalyticsTracker) = arguments.trackNotificationSource(tracker)
