/*
 * Base data for a row with a title and two icons, each optionally tinted.
 */
package app.ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

abstract class TwoIconsItem(
  open val title: String,
  @DrawableRes open val leftIconRes: Int,
  @DrawableRes open val rightIconRes: Int,
  @ColorRes open val leftTint: Int? = null,
  @ColorRes open val rightTint: Int? = null,
)
