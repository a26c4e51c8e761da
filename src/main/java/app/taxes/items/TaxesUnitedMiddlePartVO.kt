/*
 * Carries the main text and an optional label, which is passed to setTextOrHide.
 */
package app.taxes.items

data class TaxesUnitedMiddlePartVO (
    val text1: String,
    val textLabel: String?
)
