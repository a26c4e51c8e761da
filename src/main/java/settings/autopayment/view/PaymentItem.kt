/*
 * Holds one row's data; a null or empty title moves subTitle into the title slot.
 */
package settings.autopayment.view

class PaymentItem(val id: Long, val title: String?, val subTitle: String, val iconRes: Int)
