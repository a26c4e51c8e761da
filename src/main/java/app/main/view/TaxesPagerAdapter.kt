/*
 * Supplies one list fragment per tax document to a view pager and keeps a position-to-fragment map
 * so callers can reach live pages. Setting documents calls notifyDataSetChanged, and POSITION_NONE
 * makes the pager rebuild every page. instantiateItem records each fragment and destroyItem drops
 * it, so the map holds only pages created and not yet destroyed.
 */
package app.main.view

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.taxes.list.TaxesListFragment

class TaxesPagerAdapter(
    manager: FragmentManager
) : FragmentStatePagerAdapter(
    manager
) {
    private val fragmentsByPosition = SparseArray<TaxesListFragment>()

    var documents: List<TaxDocument> = emptyList()
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    override fun getItem(p: Int): TaxesListFragment {
        // The second argument is true only when exactly one document exists.
        return TaxesListFragment.newInstance(documents[p], documents.size ==1)
    }

    /**
     * Falls back to number when series is null.
     */
    override fun getPageTitle(i: Int): String = documents[i]
        .run { series ?: number }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, any)
    }

    /**
     * Returns null for any position not currently instantiated.
     */
    fun getFragmentAt(position: Int): TaxesListFragment? =
        fragmentsByPosition[position]

    override fun getCount(): Int = documents.size

    // Forces every page to be recreated after the document list changes
    override fun getItemPosition(any: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as TaxesListFragment
        fragmentsByPosition.put(position, fragment)
        return fragment
    }
}
