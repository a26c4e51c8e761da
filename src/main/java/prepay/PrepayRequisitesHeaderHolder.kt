package prepay

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import payment.RequisitesHeaderItem
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Holder for the requisites accordion-header row (arrow icon and divider).
 *
 * Bound to [RequisitesHeaderItem] items.
 */
class PrepayRequisitesHeaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_requisites_header

    private val arrowIcon: ImageView = findView(R.id.ivArrow)
    private val dividerView: View = findView(R.id.divider)

    override fun bind(item: Any) {
        bind(item as RequisitesHeaderItem)
    }

    fun bind(model: RequisitesHeaderItem) {
        // Bind derives the divider and arrow from the model's state, then attaches the click handler.
        // Each click flips the model first, then derives both views from the new state, then
        // notifies the owner.
        dividerView.visibility = if (model.isExpanded()) View.VISIBLE else View.GONE
        arrowIcon.setImageResource(if (model.isExpanded()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        itemView.setOnClickListener { view ->
            model.setExpanded(!model.isExpanded())
            dividerView.visibility = if (model.isExpanded()) View.VISIBLE else View.GONE
            val iconRes = if (model.isExpanded()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            arrowIcon.setImageResource(iconRes)

            val owner = owner
            owner?.invoke(model, Bundle.EMPTY)
        }

    }
}
