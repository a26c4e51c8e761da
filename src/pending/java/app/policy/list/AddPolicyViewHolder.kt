package app.policy.list

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AddPolicyViewHolder(
    parent: ViewGroup,
    private val onAddPolicyClick: () -> Unit
) : LayoutViewHolder<FragmentView>(parent) {

    override val layoutRes: Int = R.layout.item_add_insurance_policy

    /**
     * The item is ignored; only the click callback is bound.
     */
    override fun bind(item: FragmentView) {
        containerView.setOnClickListener { onAddPolicyClick.invoke() }
    }
}
