/*
 * Feeds a ViewPager2 with one FullscreenStoryFragment per story, keeping its own copy of the story
 * list. submitStories diffs the old list against the new one, replaces the copy, then dispatches
 * only the changes to the pager.
 */
package ui.stories

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import diffing.ItemDiffCallback
import ru.syredex.android.common.entities.FullscreenStory

class StoriesAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private val stories: MutableList<FullscreenStory> = mutableListOf()

    override fun getItemCount(): Int = stories.size

    override fun createFragment(position: Int): FullscreenStoryFragment {
        return FullscreenStoryFragment.newInstance(stories[position], position)
    }

    fun submitStories(stories: List<FullscreenStory>) {
        // calculateDiff runs synchronously here, before the clear below empties the old list it
        // reads.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.stories, stories))
        this.stories.clear()
        this.stories.addAll(stories)
        diffResult.dispatchUpdatesTo(this)
    }
}
