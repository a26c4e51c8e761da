/*
 * Auto-payment list row: only the title is required, and the defaults give an auto-payment icon
 * and right arrow, both black.
 */
package listitems

import app.ui.items.TwoIconsItem
import ru.rostaxes.android.R

class AutoPaymentItem(

    override val title: String,
    override val leftIconRes: Int = R.drawable.ic_auto_payment,
    override val rightIconRes: Int = R.drawable.ic_app_arrow_right,
    override val leftTint: Int? = R.color.base_black,
    override val rightTint: Int? = R.color.base_black

) : TwoIconsItem(title, leftIconRes, rightIconRes, leftTint, rightTint)
