/*
 * Height dimension, color and a widget flag for a vertical spacer item.
 */
package app.ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import ru.rostaxes.android.R

data class SpaceVO(
  @DimenRes val size: Int = R.dimen.size_s,
  @ColorRes val color: Int = android.R.color.transparent,
  val isWidget: Boolean = false,
)
