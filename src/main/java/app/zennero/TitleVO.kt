/*
 * Icon, text and icon tint resources for a title row; the tint defaults to base gray.
 */
package app.zennero

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.rostaxes.android.R

data class TitleVO(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    @ColorRes val iconTintColor: Int = R.color.base_gray
)
