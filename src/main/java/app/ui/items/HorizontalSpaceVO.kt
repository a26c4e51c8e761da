/*
 * Width dimension and color resource for a horizontal gap, transparent by default.
 */
package app.ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import ru.rostaxes.android.R

data class HorizontalSpaceVO(
  @DimenRes val size: Int = R.dimen.size_l,
  @ColorRes val color: Int = android.R.color.transparent,
)
