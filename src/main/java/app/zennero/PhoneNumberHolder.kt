/*
 * Shows a phone number in a row and reports taps to owner, with the number under the key number.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class PhoneNumberHolder(
        parent: ViewGroup
) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_phone_number

    private val titleView = findView<TextView>(R.id.tvTitle)

    override fun bind(data: Any) {
        val item = data as PhoneNumberItem
        titleView.text = item.number
        // The position is read when the tap happens, not at bind, so it reflects where the row
        // sits at that moment.
        itemView.setOnClickListener { handleClick(item, it) }
    }

    private companion object {

        // The adapter position serves as the event code
        fun PhoneNumberHolder.handleClick(item: PhoneNumberItem, view: View) {
            owner?.invoke(holder.adapterPosition, bundleOf("number" to item.number))
        }
    }
}
