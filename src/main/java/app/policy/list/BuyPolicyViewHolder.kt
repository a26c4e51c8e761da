/*
 * Shows a buy-policy row whose title comes from the item's status entry. Tapping the row passes
 * that same status entry to the callback.
 */
package app.policy.list

import android.view.ViewGroup
import app.ui.binding.PolicyStatusItemBinding
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rostaxes.android.R

class BuyPolicyViewHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (PolicyStatusItem) -> Unit
) : TypedLayoutViewHolder<BuyPolicyItem>(parent) {
    override val layoutId: Int = R.layout.layout_transport_buy_policy
    /**
     * The binding is created once per holder from its inflated view and is reused on every later
     * bind.
     */
    private val binding = PolicyStatusItemBinding.bind(itemView)
    override fun bind(item: BuyPolicyItem) {
        binding.tvTitle.text = item.statusItem.title
        itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
    }
}
