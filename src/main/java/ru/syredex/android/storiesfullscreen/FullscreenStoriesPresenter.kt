/*
 * Loads the fullscreen stories, either from a response passed in the arguments or by running the
 * use case with the source string, and pushes stories, count, per-story durations and colours to
 * the view. readArguments has to run before the first view attach, since onFirstViewAttach picks
 * its path from pendingResponse. The loaded and wasDetached flags, together with currentIndex, let
 * restoreStoriesState choose between starting over, restoring progress and resuming. The analytics
 * event named by the response is sent on reaching the last story and when the stories finish.
 */
package ru.syredex.android.storiesfullscreen

import app.analytics.AnalyticsTracker
import android.os.Bundle
import stories.GetFullscreenStoriesUseCase
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import app.inject.BitmapUtils as ColorUtils
import app.inject.ignore
import views.FullscreenStoriesView

class FullscreenStoriesPresenter(
    private val getFullscreenStoriesUseCase: GetFullscreenStoriesUseCase,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<FullscreenStoriesView>() {

    private var source: String = ""
    private var pendingResponse: FullscreenStoriesResponse? = null
    /**
     * Set only after onResponse has fed the view; restoreStoriesState does nothing before then.
     */
    private var loaded = false

    private var stories: List<FullscreenStory> = emptyList()
    /**
     * Milliseconds per story, null where the story has no timeout; for example, 5 seconds becomes
     * 5000.
     */
    private val durations = mutableListOf<Long?>()

    private var currentIndex = 0
    private var title: String? = null

    /**
     * Set on each view detach and cleared by the next restoreStoriesState, which then resumes the
     * story instead of restarting it.
     */
    private var wasDetached = false

    private fun detach() { wasDetached = true }

    private fun trackTitle() {
        if (!title.isNullOrEmpty()) {
            title?.let { analyticsManager.sendNamedEvent(it) }
        }
    }

    /** After the last story: reports that all stories were shown and closes the screen. */
    fun onStoriesFinished() {
        trackTitle()
        viewState.close()
    }

    private fun loadStories() {
        interact(getFullscreenStoriesUseCase, source) {
            onSuccess { onResponse(it) }
            onError {
                // On failure the error is discarded and the screen closes rather than showing an
                // error.
                ignore(it)
                viewState.close()
            }
        }
    }

    private fun onResponse(response: FullscreenStoriesResponse) {
        keepResponse(response)
        viewState.showStories(stories)
        viewState.setStoriesCount(stories.size)
        showContentDurations()
        applyStyling(response)
        loaded = true
        restoreStoriesState()
    }

    private fun showContentDurations() {
        stories.forEach { story ->
            val duration = story.timeoutInSeconds?.let { it * 1000L }
            durations.add(duration)
        }
        viewState.setStoriesDuration(durations)
    }

    private fun applyStyling(response: FullscreenStoriesResponse) {
        val progressColor = ColorUtils.parseColorOrNull(response.progressColor)
        val progressSelectedColor = ColorUtils.parseColorOrNull(response.progressSelectedColor)
        viewState.setSegmentColors(progressColor, progressSelectedColor)

        val backgroundColor1 = ColorUtils.parseColorOrNull(response.backgroundColor)
        val backgroundColor2 = ColorUtils.parseColorOrNull(response.backgroundColor2)

        // A background is applied only when the first colour parses; a missing second colour
        // leaves the view to use a plain colour.
        if (backgroundColor1 != null) {
            viewState.applyBackground(backgroundColor1, backgroundColor2)
        }
    }

    private fun keepResponse(response: FullscreenStoriesResponse) {
        stories = response.fullscreenStories
        title = response.eventAllStoriesWereShown
    }

    fun restoreStoriesState() {
        if (!loaded) return

        when {
            // Without a detach, index 0 restarts the progress and any later index restores
            // progress at that position; after a detach the flag is reset and the current story
            // just resumes.
            !wasDetached && currentIndex == 0 -> viewState.startFromBeginning()
            !wasDetached -> viewState.restoreProgress(currentIndex)
            wasDetached -> {
                wasDetached = false
                viewState.resumeStory()
            }
        }
    }

    override fun detachView(view: FullscreenStoriesView?) {
        detach()
        super.detachView(view)
    }

    fun onStorySelected(position: Int) {
        currentIndex = position
        if (position == stories.lastIndex) {
            trackTitle()
        }
    }

    fun readArguments(arguments: Bundle) {
        source = arguments.getString(StoriesFragment.EXTRA_SOURCE, "")
        pendingResponse = arguments.getParcelable(StoriesFragment.PARAM_RESPONSE)
    }

    override fun onDestroy() {
        viewState.clearStories()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        val response = pendingResponse
        if (response != null) {
            viewState.showContent()
            onResponse(response)
        } else {
            loadStories()
        }
    }

    companion object
}
