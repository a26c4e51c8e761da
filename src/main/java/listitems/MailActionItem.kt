/*
 * Mail action list row: only the title is required, and the defaults give a gray mail icon and a
 * black right arrow.
 */
package listitems

import app.ui.items.TwoIconsItem
import ru.rostaxes.android.R

class MailActionItem(

    override val title: String,
    override val leftIconRes: Int = R.drawable.ic_mail,
    override val rightIconRes: Int = R.drawable.ic_app_arrow_right,
    override val leftTint: Int? = R.color.base_gray,
    override val rightTint: Int? = R.color.base_black

) : TwoIconsItem(title, leftIconRes, rightIconRes, leftTint, rightTint)
