/*
 * Pages PhotoFragments over a list of URLs, one per page. setUrls replaces the list, and since
 * getItemPosition always returns POSITION_NONE, every existing page is rebuilt on
 * notifyDataSetChanged.
 */
package ru.syredex.android.common.ui.photo

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PhotoPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val urls = mutableListOf<String>()

    fun getUrl(position: Int) = urls[position]

    override fun getItem(position: Int) = PhotoFragment.newInstance(urls[position])

    override fun getCount() = urls.size

    override fun getItemPosition(`object`: Any) = POSITION_NONE

    fun setUrls(urls: List<String>) {
        this.urls.clear()
        this.urls.addAll(urls)
        notifyDataSetChanged()
    }
}
