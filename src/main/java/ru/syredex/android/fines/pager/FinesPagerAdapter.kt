/*
 * Supplies one FinesListFragment per tab item to a ViewPager and keeps a cache of the fragments
 * that are currently live, indexed by position. setTabItems replaces the list and calls
 * notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, every page then
 * passes through destroyItem and instantiateItem, which removes and refills its cache entry.
 */
package ru.syredex.android.fines.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import ru.syredex.android.fines.list.FinesListFragment

class FinesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var tabItems: List<FineTabItem> = emptyList()
    /**
     * Holds an entry only between instantiateItem and destroyItem for that position, so
     * getCachedFragment returns null for pages that are not currently instantiated.
     */
    private var fragmentCache: SparseArray<FinesListFragment>? = SparseArray()

    override fun getItem(position: Int): FinesListFragment {
        return FinesListFragment.newInstance(tabItems[position], tabItems.size)
    }

    override fun getCount(): Int = tabItems.size

    override fun getPageTitle(position: Int): String = tabItems[position].pageName

    // POSITION_NONE (-2) makes the pager recreate every page after notifyDataSetChanged
    override fun getItemPosition(fragmentObject: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as FinesListFragment
        fragmentCache?.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        fragmentCache?.remove(position)
        super.destroyItem(container, position, any)
    }

    /**
     * Linear scan that returns the index of the first tab whose id matches; for ids [5, 9] and id
     * 9 it returns 1. When nothing matches, it falls back to the ALL type's value instead of an
     * index found in the list.
     */
    fun getPositionById(id: Long): Int {
        var position = 0

        for (i in tabItems) {
            if (id == i.id) {
                return position
            }

            position++
        }

        return FineTabItem.Type.ALL.value
    }

    fun setTabItems(tabItems: List<FineTabItem>) {
        this.tabItems = tabItems
        notifyDataSetChanged()
    }

    fun getCachedFragment(index: Int): FinesListFragment? {
        return fragmentCache?.get(index)
    }

    /**
     * Indexes the list directly, so an index outside tabItems throws rather than returning a
     * default.
     */
    fun getTabIdAt(index: Int): Long = tabItems[index].id
}
