/*
 * Binds a policy row straight from a PolicyVO onto the insurance-policy layout it shares with the
 * received-policy row. A row tap passes the policy to one callback and the open-policy control
 * passes the whole PolicyVO to another; once the texts are set, isActive picks full or dimmed
 * styling.
 */
package app.policy.list

import android.view.ViewGroup
import binding.InsurancePolicyBinding
import app.ext.formatPolicyDate
import app.ext.setTextColorRes
import recycler.TypedLayoutViewHolder
import policy.model.OsagoPolicy2
import ru.rostaxes.android.R

class PolicyInfoHolder(
    parent: ViewGroup,
    private val onPolicyInfoClick: (policy: OsagoPolicy2) -> Unit,
    private val onOpenPolicyClick: (policyVO: PolicyVO) -> Unit,
) : TypedLayoutViewHolder<PolicyVO>(
    parent
) {

    override val layoutId: Int = R.layout.item_insurance_policy

    private val binding = InsurancePolicyBinding.bind(itemView)

    private fun showActiveStyle() {
        with(binding.policyItem) {
            icon.alpha = 1f

            tvTitle.setTextColorRes(R.color.base_black)
            tvPolicyEndDate.setTextColorRes(R.color.base_black)
            tvPolicyNumber.setTextColorRes(R.color.base_gray)
        }
    }

    private fun showInactiveStyle() {
        with(binding.policyItem) {
            icon.alpha = 0.5f

            tvTitle.setTextColorRes(R.color.base_wild_gray)
            tvPolicyEndDate.setTextColorRes(R.color.base_wild_gray)
            tvPolicyNumber.setTextColorRes(R.color.base_wild_gray)
        }
    }

    override fun bind(item: PolicyVO) {
        with(binding.policyItem) {
            // A null policy title falls back to the generic insurance-policy string.
            tvTitle.text = item.policy.title ?: resources.getText(R.string.insurance_policy)
            tvPolicyEndDate.text = resources.formatPolicyDate(item.policy.endDate)
            tvPolicyNumber.text = "${item.policy.series} ${item.policy.number}"
            itemView.setOnClickListener { onPolicyInfoClick(item.policy) }
            openPolicy.setOnClickListener { onOpenPolicyClick(item) }

            // Both branches set the icon alpha and all three text colours, so a recycled row never
            // keeps the styling of an item bound before it.
            if (item.isActive) {
                showActiveStyle()
            } else {
                showInactiveStyle()
            }
        }
    }
}
