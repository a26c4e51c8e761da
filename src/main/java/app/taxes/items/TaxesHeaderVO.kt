/*
 * Header row model for the taxes list, defaulting to gray text, a transparent background and no
 * tooltip.
 */
package app.taxes.items

import androidx.annotation.ColorRes
import ru.rostaxes.android.R

data class TaxesHeaderVO(
    val title: String,
    @ColorRes val textColor: Int = R.color.base_gray,
    @ColorRes val backgroundColor: Int = android.R.color.transparent,
    val tooltipText: String? = null,
    val isHighlightInfoIcon: Boolean = false,
)
