package extensions

import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayPresenter

/** The prepay screen's pay method for a server payment type; a plain card is the new-card method. */
fun PaymentType.toPrepayPaymentType(): PrepayPresenter.PaymentMethod = when (this) {
    PaymentType.CARD -> PrepayPresenter.PaymentMethod.NOTHING
    PaymentType.GOOGLEPAY -> PrepayPresenter.PaymentMethod.GOOGLE_PAY
    PaymentType.SBP -> PrepayPresenter.PaymentMethod.SBP
    PaymentType.SBP_SBER -> PrepayPresenter.PaymentMethod.SBP_SBER
}
