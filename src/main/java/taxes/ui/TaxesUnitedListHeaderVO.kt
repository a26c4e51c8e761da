/*
 * Holds an id, a title and an icon resource for a list header row.
 */
package taxes.ui

data class TaxesUnitedListHeaderVO(
    val id: Int,
    val title: String,
    val iconRes: Int
)
