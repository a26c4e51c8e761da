/*
 * Carries the labels and optional icon resources for the two buttons that TaxesUnitedViewHolder
 * shows.
 */
package app.taxes.items

data class TaxesUnitedBottomPartVO (
    val singleTaskId: Long? = null,
    val textButton1: String,
    val textButton2: String,
    val button1IconRes: Int?,
    val button2IconRes: Int?
)
