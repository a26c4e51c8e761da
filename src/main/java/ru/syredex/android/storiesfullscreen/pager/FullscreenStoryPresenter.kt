/*
 * Backs one fullscreen story screen. readArguments stores the story and its position from a
 * Bundle. Later calls show that story, send analytics events and route link clicks. Links go to
 * the view either as a URL or as a deep link. The email-payment deep link instead runs the email
 * content loader and shows the result as a dialog.
 */
package ru.syredex.android.storiesfullscreen.pager

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.feed.repository.WidgetListRepository
import app.inject.ignore
import app.inject.isHttpLink
import moxy.InjectViewState
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import ui.stories.EmailContentLoader
import ui.stories.StoryView

@InjectViewState
class FullscreenStoryPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val getContentToPullEmailUseCase: EmailContentLoader,
    private val widgetSyncModel: WidgetListRepository,
    private val resources: Resources
) : BasePresenter<StoryView>(), StoriesPagerView {

    /**
     * Stays null until readArguments finds a parcel under the story key. Until then
     * showFullscreenStory and the tracking methods do nothing.
     */
    private var story: FullscreenStory? = null
    private var position: Int = 0

    override fun trackEvent(event: String, params: Map<String, Any>) {
        analyticsManager.sendNamedEvent(event, params)
    }

    fun showFullscreenStory() {
        story?.let { viewState.showStory(it) }
    }

    fun onLinkClicked(link: String) {
        // Blank or whitespace-only links are dropped before any routing.
        if (link.isBlank()) return
        when {
            link.isHttpLink -> viewState.openUrl(link)
            else -> handleDeepLink(link)
        }
    }

    private fun handleDeepLink(link: String) {
        val uri = Uri.parse(link)
        val segments = uri.pathSegments
        // Maps each query name to its first value, so source=1&source=2 keeps only 1.
        val params = uri.queryParameterNames.associateBy({ it }, { uri.getQueryParameter(it) })

        when {
            // Matches a whole path segment: a path of /add_email_pay with query source=42 loads
            // content 42. Without a source parameter the click does nothing.
            segments.contains(IS_ADD_EMAIL_FOR_PAYMENT_DEEP_LINK) -> {
                params[DEEP_LINK_SOURCE_PARAM]?.let { contentId ->
                    startEmailPayment(contentId)
                }
            }
            else -> {
                viewState.openDeepLink(link)
            }
        }
    }

    private fun startEmailPayment(contentId: String) {
        // Only a successful load reaches the view, as a content dialog; a failure is handed to
        // ignore and the screen stays as it is.
        interact(getContentToPullEmailUseCase, contentId) {
            setOnStart(false) {}
            setOnSuccess(false) { viewState.showContentDialog(content = it) }
            setOnError(false) { ignore(it) }
        }
    }

    fun syncWidget() {
        widgetSyncModel.refreshIfNotLoading()
    }

    fun readArguments(arguments: Bundle) {
        story = arguments.getParcelable(ARG_FULLSCREEN_STORY)
        position = arguments.getInt(ARG_FULLSCREEN_POSITION, 0)
    }

    fun trackCloseStory() {
        val story = story ?: return
        // Reuses the story's shown-event name, adding a close label and the story position.
        // Stories without that name send nothing.
        val event = story.eventScreenShown ?: return
        trackEvent(
            event = event,
            params = mapOf(
                "label" to resources.getString(R.string.event_feed_widget_stories_close),
                resources.getString(R.string.event_feed_widget_stories_position) to position
            )
        )
    }

    fun trackStoryShown() {
        trackEventIfPresent(story?.eventScreenShown)
    }

    fun trackEventIfPresent(event: String?) {
        event?.let { trackEvent(it, emptyMap()) }
    }

    companion object {
        private const val ARG_FULLSCREEN_STORY = "argument_fullscreen_story"
        private const val ARG_FULLSCREEN_POSITION = "argument_fullscreen_position"
        private const val IS_ADD_EMAIL_FOR_PAYMENT_DEEP_LINK = "add_email_pay"
        private const val DEEP_LINK_SOURCE_PARAM = "source"
    }
}
