package items

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Shows a [DelegateItem] as a return case card: its icon above its title.
 */
class PrimaryItemHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_return_case

    override fun bind(item: Any) {
        val delegateItem = item as DelegateItem
        findView<ImageView>(R.id.ivIcon).setImageResource(delegateItem.iconRes)
        findView<TextView>(R.id.tvTitle).setText(delegateItem.textRes)
    }
}
