/*
 * Shows a car brand's name in a list row. A tap sends owner the adapter position and a Bundle
 * holding the brand under "id_brand"; nothing is sent when owner is null.
 */
package vehicle.choose

import adapter.delegate.LayoutDelegate
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class BrandViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_choose_model
    private val titleText = findView(R.id.tvTitle) as TextView

    override fun bind(any: Any) {
        val item = any as CarBrandItem
        titleText.setText(item.brand.name)
        itemView.setOnClickListener {
            owner?.invoke(holder.adapterPosition, bundleOf("id_brand" to item.brand))
        }
    }
}
