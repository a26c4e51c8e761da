/*
 * Wraps one PaymentRecord as the data for a payment-success row.
 */
package listitems

import ru.syredex.android.payment.entities.PaymentRecord

class PaymentSuccessItem(val data: PaymentRecord)
