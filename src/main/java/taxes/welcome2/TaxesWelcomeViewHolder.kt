/*
 * Shows one feature row on the taxes welcome screen by putting an item's icon, title and text into
 * the item_taxes_welcome_feature layout.
 */
package taxes.welcome2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class TaxesWelcomeViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<TaxesWelcomeFeatureVO>(parent) {
    override val layoutId: Int = R.layout.item_taxes_welcome_feature

    /**
     * The views are looked up once when the holder is created, so bind only swaps their content.
     */
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val textView: TextView = findView(R.id.tvText)

    override fun bind(item: TaxesWelcomeFeatureVO) {
        // setImageResource takes a drawable resource id, so icon must name an existing drawable.
        iconView.setImageResource(item.icon)
        titleView.setText(item.title)
        textView.setText(item.text)
    }
}
