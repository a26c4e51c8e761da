/*
 * Supplies a ViewPager2 with one add-document page per entry in items, building a fresh fragment
 * for that entry's TaxDocType whenever the pager asks for one. The when has no else branch, so it
 * must name every TaxDocType value or the code will not compile.
 */
package app.taxes.add

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.inn.search.AddPassportFragment
import snils.AddSnilsFragment
import tax.inn.AddInnFragment
import uin.AddByUinFragment
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem

class TaxDocsPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * A plain var with no change notification; the pager reads it only through getItemCount and
     * createFragment.
     */
    var items: List<AddTaxDocsPagerItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside the current list throws IndexOutOfBoundsException.
        val item = items[position]
        return when (item.type) {
            // Every page is created with isFromTaxDocs = true.
            TaxDocType.INN -> AddInnFragment.newInstance(isFromTaxDocs = true)
            TaxDocType.PASSPORT -> AddPassportFragment.newInstance(isFromTaxDocs = true)
            TaxDocType.SNILS -> AddSnilsFragment.newInstance(isFromTaxDocs = true)
            TaxDocType.UIN -> AddByUinFragment.newInstance(isFromTaxDocs = true)
        }
    }
}
