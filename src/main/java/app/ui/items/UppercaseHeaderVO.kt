/*
 * Header row data exposed as a ListItem.
 */
package app.ui.items

import androidx.annotation.ColorRes
import feed.ListItem
import ru.rostaxes.android.R

data class UppercaseHeaderVO(
  val title: String,
  @ColorRes val textColor: Int = R.color.base_gray,
  @ColorRes val backgroundColor: Int = android.R.color.transparent,
) : ListItem {

  override val type = "type_header"

  /**
   * Joins the title and the textColor id: "Cars" with 5 gives "Cars 5"; backgroundColor is not
   * included.
   */
  override val value = "$title $textColor"
}
