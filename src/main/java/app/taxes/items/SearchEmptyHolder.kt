/*
 * A row with three action views that displays nothing from its item. Binding only sets click
 * listeners. Each listener reports the bound item, its adapter position and a SearchEmptyAction
 * naming the chosen view. The listeners are replaced on every bind, so clicks report the latest
 * item.
 */
package app.taxes.items

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import taxitems.SearchEmptyVO as TaxesSearchEmptyVO
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter
import ru.rostaxes.android.R

class SearchEmptyHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_taxes_search_empty

    private val addInnView: View = findView(R.id.tvAddInn)
    private val searchByPassportView: View = findView(R.id.tvSearchByPassport)
    private val payByOrderView: View = findView(R.id.tvPayByOrder)

    override fun bind(item: Any) {
        bindItem(item as TaxesSearchEmptyVO)
    }

    /**
     * All three listeners use this method. If no owner is set, the click is dropped. The enum goes
     * into the bundle under search_empty_action, so one callback can tell the actions apart.
     */
    private fun dispatchAction(item: TaxesSearchEmptyVO, action: TaxesListAdapter.SearchEmptyAction) {
        owner?.invoke(
            item,
            bundleOf(
                "position" to holder.adapterPosition,
                "search_empty_action" to action,
            ),
        )
    }

    fun bindItem(item: TaxesSearchEmptyVO) {
        addInnView.setOnClickListener {
            dispatchAction(item, TaxesListAdapter.SearchEmptyAction.ADD_INN)
        }

        searchByPassportView.setOnClickListener {
            dispatchAction(item, TaxesListAdapter.SearchEmptyAction.SEARCH_INN)
        }

        payByOrderView.setOnClickListener {
            dispatchAction(item, TaxesListAdapter.SearchEmptyAction.PAY_BY_ORDER)
        }
    }
}
