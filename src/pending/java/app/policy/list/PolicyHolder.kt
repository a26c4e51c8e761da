package app.policy.list

import android.view.ViewGroup
import binding.InsurancePolicyBinding
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PolicyHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (appBuild: AppBuild) -> Unit,
    private val onOpenPolicyClick: (policyId: Long, policyType: String) -> Unit,
) : TypedLayoutViewHolder<TormeBexItem>(
    parent
) {

    override val layoutId: Int = R.layout.item_insurance_policy

    private val binding = InsurancePolicyBinding.bind(itemView)

    override fun bind(item: TormeBexItem) {
        with(binding.policyItem) {
            // A null title falls back to the generic insurance policy string.
            tvTitle.text = item.build.title ?: resources.getText(R.string.insurance_policy)
            tvPolicyEndDate.text = item.build.title
            tvPolicyNumber.text = item.build.subtitle
            itemView.setOnClickListener { onPolicyStatusClick(item.build) }
            // openPolicy handles its own taps, so they open the policy by id and type instead of
            // reaching the row's listener.
            openPolicy.setOnClickListener { onOpenPolicyClick(item.build.policyId, item.build.policyType) }
        }
    }
}
