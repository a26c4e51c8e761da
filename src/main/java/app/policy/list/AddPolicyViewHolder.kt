/*
 * Shows the footer row of a list as a tappable add-policy entry; each bind attaches the callback
 * to the whole row.
 */
package app.policy.list

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class AddPolicyViewHolder(
    parent: ViewGroup,
    private val onAddPolicyClick: () -> Unit
) : TypedLayoutViewHolder<FooterItem>(parent) {

    override val layoutId: Int = R.layout.item_add_insurance_policy

    override fun bind(item: FooterItem) {
        itemView.setOnClickListener { onAddPolicyClick.invoke() }
    }
}
