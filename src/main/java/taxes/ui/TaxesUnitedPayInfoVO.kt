/*
 * Title and description text that PayInfoHolder shows as they are.
 */
package taxes.ui

data class TaxesUnitedPayInfoVO(
    val title: String,
    val description: String
)
