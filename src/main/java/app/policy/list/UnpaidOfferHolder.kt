/*
 * Binds an unpaid-offer row from its status item: the title and subtitle are shown, and the logo
 * is loaded cropped through the Picasso instance from the app component.
 */
package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding3
import com.squareup.picasso.Picasso
import app.model.loadImageCropped
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class UnpaidOfferHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (statusItem: PolicyStatusItem) -> Unit,
    private val onShowPayScreenClickListener: (action: String, eventClick: String) -> Unit,
) : TypedLayoutViewHolder<OfferUnpaidItem>(
    parent
) {

    override val layoutId: Int = R.layout.item_policy_offer_unpaid

    private val binding = StatusBinding3.bind(itemView)
    private val imageLoader: Picasso = App.appComponent.picasso()

    override fun bind(item: OfferUnpaidItem) {
        with(binding.status) {
            title.text = item.statusItem.title
            subtitle.text = item.statusItem.subtitle
            itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
            // Only the pay area triggers the pay-screen callback, with the item's action and
            // click-event strings, while a tap elsewhere on the row goes to the status-item
            // callback instead.
            payClickArea.setOnClickListener { onShowPayScreenClickListener(item.statusItem.action, item.statusItem.eventClick) }
            // drop a load still pending from the row's previous item
            imageLoader.cancelRequest(ivLogo)
            ivLogo.loadImageCropped(imageLoader, item.statusItem.image)
        }
    }
}
