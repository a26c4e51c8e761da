/*
 * Shows a single address line in a list row: bind casts the item to OffenceLocationVo and copies
 * its address into tvAddress.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.view.ViewGroup
import android.widget.TextView
import ru.rostaxes.android.R

class AddressHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_address

    private val addressView = findView<TextView>(R.id.tvAddress)

    override fun bind(data: Any) {
        val item = data as OffenceLocationVo
        addressView.text = item.address
    }
}
