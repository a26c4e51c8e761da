/*
 * Binds a received-policy row from a status item onto the same insurance-policy layout the
 * policy-info row uses, with a fixed title string. There are two click targets: the whole row
 * hands the status item to one callback, while the open-policy control passes only the item's
 * action and click-event strings to the other.
 */
package app.policy.list

import android.view.ViewGroup
import binding.InsurancePolicyBinding
import recycler.TypedLayoutViewHolder
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.rostaxes.android.R

class PolicyHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (statusItem: PolicyStatusItem) -> Unit,
    private val onOpenPolicyClick: (action: String, eventClick: String) -> Unit,
) : TypedLayoutViewHolder<PolicyReceivedItem>(
    parent
) {

    override val layoutId: Int = R.layout.item_insurance_policy

    private val binding = InsurancePolicyBinding.bind(itemView)

    override fun bind(item: PolicyReceivedItem) {
        with(binding.policyItem) {
            // A received policy's status title is its end-date line, as on the profile's car row.
            tvTitle.text = resources.getText(R.string.insurance_policy)
            tvPolicyEndDate.text = item.statusItem.title
            tvPolicyNumber.text = item.statusItem.subtitle
            itemView.setOnClickListener { onPolicyStatusClick(item.statusItem) }
            openPolicy.setOnClickListener { onOpenPolicyClick(item.statusItem.action, item.statusItem.eventClick) }
        }
    }
}
