/*
 * Open holder for one debt's payment amounts, their titles and texts, count limits and an enabled
 * flag; fee starts at zero while total starts null.
 */
package payment

open class PaymentDetails(var debtId: Long,
                     var paidAmount: Long,
                     val feeAmountTitle: String,
                     val fullAmountTitle: String,
                     val subtitle: String?,
                     var fee: Long? = 0L,
                     val note: String? = null,
                     val hint: String? = null,
                     var total: Long? = null,
                     val minCount: Int? = null,
                     val maxCount: Int? = null,
                     var enabled: Boolean = false)
