/*
 * Shows the fullscreen stories in a ViewPager2 whose swipe input is disabled, so pages change only
 * through taps reported by StoriesProgressView. The moxy presenter is built once from the fragment
 * arguments and drives the view through the FullscreenStoriesView methods, supplying progress
 * timing, colours and background. Fragment result keys let other fragments pause, resume, skip or
 * reverse the progress bar. onCreate must create the adapter before the view is bound, because
 * setupViewPager attaches it.
 */
package ru.syredex.android.storiesfullscreen

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentFullscreenStoriesBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.storiesfullscreen.view.StoriesProgressView
import ui.stories.StoriesAdapter
import app.inject.getErrorMessage
import app.inject.showToastMessage
import views.FullscreenStoriesView

class StoriesFragment : BaseBindingFragment<FragmentFullscreenStoriesBinding>(), FullscreenStoriesView,
    StoriesProgressView.Listener {

    /**
     * FullscreenStoriesPresenter.readArguments reads both keys; a bundle without the source yields
     * an empty source string.
     */
    companion object ArgsFactory {
        const val EXTRA_SOURCE = "extra_source"
        const val PARAM_RESPONSE = "extra_response"

        fun createSourceArgs(source: String): Bundle = bundleOf(EXTRA_SOURCE to source)

        fun createResponseArgs(response: FullscreenStoriesResponse): Bundle = bundleOf(PARAM_RESPONSE to response)
    }

    private lateinit var adapter: StoriesAdapter

    /**
     * Built through App.inject on first access and kept by moxy; arguments are read at creation,
     * and missing arguments are treated as an empty bundle.
     */
    private val presenter: FullscreenStoriesPresenter by moxyPresenter {
        App.inject().provideFullscreenStoriesPresenter().also { presenter ->
            presenter.readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFullscreenStoriesBinding =
        FragmentFullscreenStoriesBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        setupViewPager()
    }

    override fun onViewReady() {
        // The progress bar reports tap and end events back through the Listener methods below.
        binding.storiesProgress.setStoriesListener(this)
    }

    override fun onPreviousStory() {
        handleTap(StoriesProgressView.Direction.PREV)
    }

    override fun onNextStory() {
        handleTap(StoriesProgressView.Direction.NEXT)
    }

    override fun onStoriesFinished() {
        presenter.onStoriesFinished()
    }

    /**
     * Moves the pager one page within 0 to itemCount - 1; for example, with 3 stories, NEXT on
     * page 2 and PREV on page 0 do nothing.
     */
    private fun handleTap(direction: StoriesProgressView.Direction) {
        var position = binding.viewPager.currentItem
        val lastIndex = adapter.itemCount - 1

        fun moveToPrevious(limit: Int) {
            if (position > limit) {
                position--
                setCurrentPage(position)
            }
        }

        fun moveToNext(limit: Int) {
            if (position < limit) {
                position++
                setCurrentPage(position)
            }
        }

        when (direction) {
            StoriesProgressView.Direction.NEXT -> {
                moveToNext(lastIndex)
            }
            StoriesProgressView.Direction.PREV -> {
                moveToPrevious(0)
            }
        }
    }

    private fun setupViewPager() {
        binding.viewPager.let { vp ->
            vp.adapter = adapter
            // With swiping off, page changes happen only through setCurrentPage.
            vp.isUserInputEnabled = false
            registerPageListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before the view exists, because setupViewPager assigns it when the view is
        // bound.
        adapter = StoriesAdapter(requireActivity())
        // Fragment result listeners are tied to this fragment's lifecycle and deliver results only
        // while it is at least started.
        registerPauseListener()
        registerResumeListener()
        registerSkipListener()
        registerReverseListener()
    }

    override fun onResume() {
        super.onResume()
        // Each resume lets the presenter decide between starting over, restoring progress, or
        // resuming after a detach.
        presenter.restoreStoriesState()
    }

    private fun setCurrentPage(position: Int) {
        // The jump is made without smooth scrolling; onPageSelected still reports the new page to
        // the presenter.
        binding.viewPager.setCurrentItem(position, false)
    }

    private fun registerPageListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.onStorySelected(position)
            }
        })
    }

    private fun registerPauseListener() {
        setFragmentResultListener("pause_story") { _, _ ->
            pauseStory()
        }
    }

    private fun registerResumeListener() {
        setFragmentResultListener("resume_story") { _, _ ->
            resumeStory()
        }
    }

    private fun registerReverseListener() {
        setFragmentResultListener("reverse_story") { _, _ ->
            reverseStory()
        }
    }

    private fun registerSkipListener() {
        setFragmentResultListener("skip_story") { _, _ ->
            skipStory()
        }
    }

    /**
     * Transparent system bars with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let the window gradient show
     * behind the status and navigation bars.
     */
    private fun applyGradientBackground(drawable: GradientDrawable) {
        val activity = requireActivity()
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
        window.setBackgroundDrawable(drawable)
    }

    override fun setSegmentColors(progressColor: Int?, progressSelectedColor: Int?) {
        binding.storiesProgress.setSegmentColors(progressColor, progressSelectedColor)
    }

    override fun showContent() {
        binding.viewPager.isVisible = true
        binding.pbLoading.isVisible = false
    }

    override fun showError(payload: Bundle) {
        showToastMessage(requireActivity(), payload.getErrorMessage(requireContext()))
        // The activity is finished right after the toast, so the screen closes on any error
        // payload.
        requireActivity().finish()
    }

    override fun showLoading() {
        binding.viewPager.isVisible = false
        binding.pbLoading.isVisible = true
    }

    override fun showStories(stories: List<FullscreenStory>) {
        adapter.submitStories(stories)
    }

    override fun applyBackground(
        color1: Int,
        color2: Int?
    ) {
        // One colour paints the container and status bar; two colours make a left-to-right
        // gradient set on both the container and the window.
        when (color2) {
            null -> {
                binding.containerLayout.setBackgroundColor(color1)
                requireActivity().window.statusBarColor = color1
            }

            else -> {
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(color1, color2))
                binding.containerLayout.background = drawable
                applyGradientBackground(drawable)
            }
        }
    }

    override fun restoreProgress(position: Int) {
        binding.storiesProgress.restoreProgress(position)
    }

    override fun setStoriesDuration(durations: List<Long>) {
        binding.storiesProgress.setStoriesDuration(durations)
    }

    override fun setStoriesCount(count: Int) {
        binding.storiesProgress.setStoriesCount(count)
    }

    fun pauseStory() {
        binding.storiesProgress.pauseCurrent()
    }

    override fun resumeStory() {
        binding.storiesProgress.resumeCurrent()
    }

    fun skipStory() {
        binding.storiesProgress.stopCurrent()
    }

    fun reverseStory() {
        // Reverse only pauses the progress bar; it does not move to an earlier page.
        binding.storiesProgress.pause()
    }

    override fun clearStories() {
        binding.storiesProgress.clearAll()
    }

    override fun startFromBeginning() {
        binding.storiesProgress.startFromBeginning()
    }

    override fun close() {
        requireActivity().finish()
    }
}
