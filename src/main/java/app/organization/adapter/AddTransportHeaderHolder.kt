/*
 * Recycler row holder that only inflates the add-transport header layout and binds no data.
 */
package app.organization.adapter

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AddTransportHeaderHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_organization_add_transport_header

}
