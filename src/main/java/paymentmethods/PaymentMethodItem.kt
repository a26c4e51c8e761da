/*
 * Data for one payment method row: icon resource, title, method kind and optional description.
 */
package paymentmethods

import ru.syredex.android.prepay.PrepayPresenter

class PaymentMethodItem(
    val iconRes: Int,
    val title: String,
    val paymentMethod: PrepayPresenter.PaymentMethod,
    val description: String?
    )
