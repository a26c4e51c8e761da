/*
 * Turns each Item into a page fragment: an AnimationFragment with its assetPath when isAnimation
 * is set, otherwise an ImageFragment with its imageResId; the page count is the list size.
 */
package ru.syredex.android.registration.welcome

import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.syredex.android.registration.welcome.WelcomeFragment.Item

class WelcomePagerAdapter(fragment: WelcomeFragment, private val items: List<Item>) : FragmentStateAdapter(fragment) {
    private fun createFragment(item: Item) = if (item.isAnimation) AnimationFragment.newInstance(item.assetPath) else ImageFragment.newInstance(item.imageResId)
    override fun createFragment(position: Int) = createFragment(items[position])
    override fun getItemCount() = items.size
}
