package taxes.ui

import androidx.annotation.DrawableRes

/**
 * Header of a tax details section: an icon and a title.
 */
data class SectionHeaderVo(
    @DrawableRes val iconRes: Int,
    val title: String
)
