/*
 * Two texts for a row; textColor is applied to the subtitle.
 */
package app.ui.items

import androidx.annotation.ColorRes
import ru.rostaxes.android.R

class TitleSubtitleVO(
  val title: String,
  val subtitle: String,
  @ColorRes val textColor: Int = R.color.base_black,
)
