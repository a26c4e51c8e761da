/*
 * Binds one TransportOrganizationVO row: the organization name, an inn/kpp line, the address and a
 * display-only radio button reflecting the item's checked flag. A tap anywhere on the row passes
 * the item and an empty Bundle to owner, if one is set. The radio button never handles taps
 * itself, so its checked state changes only when the row is bound again with a new item.
 */
package ui.transport

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class OrganizationViewHolder(
    private val parent: ViewGroup,
) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_profile_transport_organization

    private val titleView: TextView = findView(R.id.tvTitle)
    private val innKppView: TextView = findView(R.id.tvInnAndKpp)
    private val addressView: TextView = findView(R.id.tvAddress)
    private val checkBox: RadioButton = findView(R.id.rbCheck)

    override fun bind(item: Any) {
        // The cast throws ClassCastException if an item of another type is bound here.
        bindItem(item as TransportOrganizationVO)
    }

    open fun bindItem(item: TransportOrganizationVO) {
        titleView.text = item.organization.name

        // An empty kpp selects the inn-only string; otherwise both values fill the combined
        // format.
        innKppView.text = if (item.organization.kpp.isEmpty()) {
            context.getString(R.string.organization_inn_only, item.organization.inn)
        } else {
            context.getString(
                R.string.organization_inn_and_kpp,
                item.organization.inn,
                item.organization.kpp
            )
        }
        addressView.text = item.organization.address
        // Not clickable, so the radio button cannot change its state on its own.
        checkBox.isClickable = false
        checkBox.isChecked = item.isChecked
        itemView.setOnClickListener { onItemClick(item, it) }
    }

    @Suppress("UnusedParameter")
    private fun onItemClick(item: TransportOrganizationVO, view: View) {
        // Does nothing while owner is null.
        owner?.invoke(item, bundleOf())
    }
}
