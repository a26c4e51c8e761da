package app.taxes.items

import androidx.annotation.StringRes

/**
 * Single-text banner row of the taxes list; the text is a string resource id.
 */
data class TaxesUnitedTopPartVO(
    @StringRes val text: Int,
)
