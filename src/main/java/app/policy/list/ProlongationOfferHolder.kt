/*
 * Binds a prolongation row: the status item's title goes into the status title view, and a tap
 * anywhere on the row passes that same status item to the caller's callback.
 */
package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding4
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rostaxes.android.R

class ProlongationOfferHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (statusItem: PolicyStatusItem) -> Unit,
) : TypedLayoutViewHolder<ProlongationItem>(
    parent
) {

    override val layoutId: Int = R.layout.item_policy_prolongation

    private val binding = StatusBinding4.bind(itemView)

    override fun bind(item: ProlongationItem) {
        with(binding.status) {
            title.text = item.statusItem.title
            itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
        }
    }
}
