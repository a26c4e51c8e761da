/*
 * Describes a section header by its title and colour resources, with gray text on a transparent
 * background by default.
 */
package fines.list

import androidx.annotation.ColorRes
import feed.ListItem
import ru.rostaxes.android.R

data class HeaderVO(
    val title: String,
    @ColorRes val textColor: Int = R.color.base_gray,
    @ColorRes val backgroundColor: Int = android.R.color.transparent
) : ListItem {

    override val stableId = "type_header"
    override val value = "$title $textColor"
}
