/*
 * A row that shows an organization's name, its tax identifiers and an optional car count. A tap
 * passes the bound item to the holder's owner, or does nothing when no owner is set.
 */
package profile.documents

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class OrganizationHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_profile_organization

    private val nameView: TextView = findView(R.id.tvName)
    private val innKppView: TextView = findView(R.id.tvInnAndKpp)

    private val carsCountView: TextView = findView(R.id.tvCarsCount)

    override fun bind(item: Any) {
        bindItem(item as OrganizationItem)
    }

    fun bindItem(item: OrganizationItem) {
        nameView.text = item.name
        // An empty KPP selects the INN-only format string; otherwise both values fill the combined
        // format.
        innKppView.text = if (item.kpp.isEmpty()) {
            context.getString(R.string.organization_inn_only, item.inn)
        } else {
            context.getString(R.string.organization_inn_and_kpp, item.inn, item.kpp)
        }
        itemView.setOnClickListener { onItemClick(this, item, it) }

        // The cars count is hidden when it is unknown
        item.carsCount?.let {
            // Zero has its own string, not a plural form. For 3, getQuantityString picks the
            // plural form for 3 and also inserts 3 as the format argument.
            if (it == 0) {
                carsCountView.text = context.resources.getString(R.string.organization_zero_cars)
            } else {
                carsCountView.text = context.resources.getQuantityString(R.plurals.cars, it, it)
            }
            carsCountView.visibility = View.VISIBLE
        } ?: run { carsCountView.visibility = View.GONE }
    }

    private fun onItemClick(
        holder: OrganizationHolder,
        item: OrganizationItem,
        view: View
    ) = holder.owner?.invoke(item, Bundle.EMPTY)
}
