/*
 * Binds one organization search result to title, inn/kpp and address views, and reports taps to
 * owner with the organization attached.
 */
package ui.organization

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class SearchResultHolder(
    parent: ViewGroup
) : TypedLayoutViewHolder<SearchResultItem>(parent) {

    override val layoutId = R.layout.item_organization_search
    private val titleView = findView(R.id.tvTitle) as TextView
    private val innAndKppView = findView(R.id.tvInnAndKpp) as TextView
    private val addressView = findView(R.id.tvAddress) as TextView

    override fun bind(
        item: SearchResultItem
    ) {
        titleView.text = item.organization.name
        // With an empty kpp only the inn is formatted, into organization_inn_only; any other kpp
        // fills organization_inn_and_kpp alongside the inn.
        if (item.organization.kpp.isEmpty()) {
            innAndKppView.text = context.getString(R.string.organization_inn_only, item.organization.inn)
        } else {
            innAndKppView.text = context.getString(
                R.string.organization_inn_and_kpp,
                item.organization.inn,
                item.organization.kpp
            )
        }
        addressView.text = item.organization.address

        // Replaced on each bind, so a recycled row sends owner its new item and that item's
        // organization under the "organization" key.
        itemView.setOnClickListener {
            owner?.invoke(
                item,
                bundleOf(
                    "organization" to item.organization
                )
            )
        }
    }

}
