/*
 * Supplies the empty-list layout for an item of any type, without overriding bind.
 */
package ui.organization

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class EmptyListHolder(
    parent: ViewGroup
) : TypedLayoutViewHolder<Any>(parent) {

    override val layoutId = R.layout.item_organization_empty_list

}
