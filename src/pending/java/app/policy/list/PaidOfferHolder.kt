package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding2
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PaidOfferHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (appBuild: AppBuild) -> Unit
) : TypedLayoutViewHolder<AppShareItem>(parent) {

    override val layoutId: Int = R.layout.item_policy_offer_paid

    private val binding = StatusBinding2.bind(itemView)

    override fun bind(item: AppShareItem) {
        with(binding) {
            status.title.text = item.build.title
            // Reassigned on each bind so a recycled row passes this item's build, not its previous
            // one's.
            itemView.setOnClickListener { onPolicyStatusClick(item.build) }
        }
    }
}
