package app.inject

import ru.rostaxes.android.R
import ru.syredex.android.payment.entities.PaymentType

/** The text saying that this payment type is unavailable at the moment and another one is needed. */
fun PaymentType.getPayDefectsDescRes(): Int = when (this) {
    PaymentType.CARD -> R.string.pay_defects_dialog_card_pay_desc
    PaymentType.GOOGLEPAY -> R.string.pay_defects_dialog_google_pay_desc
    PaymentType.SBP -> R.string.pay_defects_dialog_sbp_pay_desc
    PaymentType.SBP_SBER -> R.string.pay_defects_dialog_sbp_sber_pay_desc
}
