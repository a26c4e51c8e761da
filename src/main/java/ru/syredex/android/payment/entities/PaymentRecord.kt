/*
 * Holds one payment's identifier, name, date, status, amount, debt category and success flag.
 */
package ru.syredex.android.payment.entities

class PaymentRecord(
    val id: String?,
    val name: String?,
    val date: Long,
    private val status: Int,
    private val amount: Long,
    private val type: PaymentData.DebtCategory,
    val successful: Boolean
)
