package app.taxes.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The banner row on top of the taxes list. [featureId] is the feature that enabled it: closing the
 * banner closes that feature and reports its id.
 */
data class TaxesBannerVO(
    @DrawableRes val iconRes: Int,
    @StringRes val title: Int,
    @StringRes val text: Int,
    val featureId: Int
)
