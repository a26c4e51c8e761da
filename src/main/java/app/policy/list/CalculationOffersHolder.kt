/*
 * Binds a calculation-offers row from its status item: the title goes into the status view, and
 * the logo is loaded through the Picasso instance from the app component.
 */
package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding
import com.squareup.picasso.Picasso
import app.model.loadImage
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class CalculationOffersHolder(parent: ViewGroup, private val onPolicyStatusClick: (statusItem: PolicyStatusItem) -> Unit) :
    TypedLayoutViewHolder<CalculationOffersItem>(parent) {

    override val layoutId: Int = R.layout.item_policy_calculation_offers

    private val binding = StatusBinding.bind(itemView)
    private val imageLoader: Picasso = App.appComponent.picasso()

    override fun bind(item: CalculationOffersItem) {
        with(binding.statusView) {
            tvTitle.text = item.statusItem.title
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now rather than one bound before it.
            itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
            // drop a load still pending from the row's previous item
            imageLoader.cancelRequest(ivLogo)
            ivLogo.loadImage(imageLoader, item.statusItem.image)
        }
    }
}
