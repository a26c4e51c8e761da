/*
 * Holds a balance status and title, plus ints for the status's color and icon.
 */
package app.taxes.items

data class TaxesUnitedTopPartVO2(
    val balanceStatus: String,
    val title: String,
    val balanceStatusColorRes: Int,
    val balanceStatusIconRes: Int,
)
