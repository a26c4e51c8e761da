/*
 * Two-icon row with an info icon, whose right icon is mutable so the holder can swap arrows by the
 * expanded flag.
 */
package listitems

import app.ui.items.TwoIconsItem
import ru.rostaxes.android.R

class ExpandableItem(
    override val title: String,
    override val leftIconRes: Int = R.drawable.ic_info_fill,
    override var rightIconRes: Int = R.drawable.ic_arrow_down
) : TwoIconsItem(title, leftIconRes, rightIconRes) {

    var isExpanded: Boolean = false
}
