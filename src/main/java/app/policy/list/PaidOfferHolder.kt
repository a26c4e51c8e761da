/*
 * Binds a paid-offer row: only the status item's title is shown, and a tap anywhere on the row
 * passes that status item to the caller's callback, with no logo loaded.
 */
package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding2
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rostaxes.android.R

class PaidOfferHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (statusItem: PolicyStatusItem) -> Unit
) : TypedLayoutViewHolder<OfferPaidItem>(parent) {

    override val layoutId: Int = R.layout.item_policy_offer_paid

    private val binding = StatusBinding2.bind(itemView)

    override fun bind(item: OfferPaidItem) {
        with(binding) {
            status.tvTitle.text = item.statusItem.title
            itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
        }
    }
}
