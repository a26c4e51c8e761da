/*
 * Shows one AddressOption row with its title and reports taps through the owner callback, passing
 * the row's adapter position and an empty Bundle.
 */
package app.addressoption

import adapter.delegate.LayoutDelegate
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.rostaxes.android.R

class AddressOptionViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_address_option
    private val tvTitle: TextView = findView(R.id.tvTitle) as TextView


    override fun bind(any: Any) {
        val address = any as AddressOption
        tvTitle.text = address.title

        // The listener is set again on each bind, replacing the one from the view's previous item.
        itemView.setOnClickListener {
            onClick(it)
        }
    }

    private fun onClick(view: View) {
        // If owner is null the tap is ignored; the position is read at tap time, not at bind time.
        owner?.invoke(holder.adapterPosition, Bundle.EMPTY)
    }

}
