/*
 * Shows the card error row by giving ErrorViewHolder its layout.
 */
package card

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

internal class CardErrorViewHolder(parent: ViewGroup) : ErrorViewHolder(parent) {
    override val layoutId = R.layout.item_widget_card_item_error
}
