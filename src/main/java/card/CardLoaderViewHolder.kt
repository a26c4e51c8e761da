/*
 * Shows the card loading placeholder; it only supplies a layout and binds no data.
 */
package card

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class CardLoaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId = R.layout.item_widget_card_card_loader
}
