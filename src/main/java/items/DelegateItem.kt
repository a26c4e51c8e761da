package items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A card of the return cases list: an icon and a title.
 */
data class DelegateItem(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int
)
