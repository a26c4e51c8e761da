/*
 * Shows an error layout whose only behaviour is a click. It sends the AppRateValueItem and its
 * timestamp, under the "transport_id" key, to the holder's owner, or does nothing when there is no
 * owner.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class TransportErrorViewHolder(private val parent: ViewGroup) : TypedLayoutViewHolder<AppRateValueItem>(parent) {

    override val layoutId = R.layout.view_transport_data_error

    override fun bind(item: AppRateValueItem) {
        itemView.setOnClickListener { view -> handleClick(this, item, view) }
    }

    private fun handleClick(holder: TransportErrorViewHolder, item: AppRateValueItem, view: View?) {
        val owner = holder.owner
        owner?.invoke(item, bundleOf("transport_id" to item.timestamp))
    }

}
