/*
 * Preformatted payment row text for PayViewHolder; a null moreColorId selects the default color.
 */
package taxes.ui

data class TaxesUnitedPayVO(
    val id: Int,
    val title: String,
    val amount: String,
    val date: String,
    val moreText: String,
    val moreColorId: Int? = null,
    val statusIconRes: Int
)
