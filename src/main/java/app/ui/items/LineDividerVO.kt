/*
 * Horizontal insets for a divider line; the right inset is optional.
 */
package app.ui.items

import androidx.annotation.DimenRes
import ru.rostaxes.android.R

data class LineDividerVO(
  @DimenRes val paddingLeft: Int = R.dimen.size_l,
  @DimenRes val paddingRight: Int? = null,
)
