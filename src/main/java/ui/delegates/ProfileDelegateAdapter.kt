package ui.delegates

import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import selectable.SelectableItem
import selectable.SelectableItemViewHolder
import recycler.ItemAdapter

/**
 * Адаптер списка, в котором для типов элементов
 * явно указываются нужные ViewHolder'ы.
 */
class ProfileDelegateAdapter(listener: (Any, Any) -> Unit) :
    ItemAdapter(listener) {

    /**
     * Регистрация ViewHolder'ов по типам элементов:
     * [SelectableItem] - [SelectableItemViewHolder],
     * [HorizontalSpaceItem] - [HorizontalSpaceViewHolder].
     */
    init {
        // Only these two item classes get a ViewHolder from this adapter's own registrations.
        typeStore.register(SelectableItem::class to ::SelectableItemViewHolder)
        typeStore.register(HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder)
    }
}
