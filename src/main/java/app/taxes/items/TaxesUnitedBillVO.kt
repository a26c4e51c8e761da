/*
 * Row model for a united bill, with a preformatted amount and an optional label.
 */
package app.taxes.items

data class TaxesUnitedBillVO(
    val id: Long,
    val title: String,
    val amount: String,
    val labelText: String?,
)
